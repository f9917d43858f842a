/*
 * Gives scene nodes a centred rectangular extent, supplied in pixels by subclasses through
 * computeSize, which hitTest checks clicks against using the node's world transform.
 */
package app.motion.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.DpSize
import kotlin.math.cos
import kotlin.math.sin

abstract class BoundedNode(
    logicalSize: DpSize,
) : SceneNode() {
    var logicalSize: DpSize = logicalSize

    /**
     * With this default zero size, only a click that maps exactly onto the node centre counts as a
     * hit.
     */
    open fun computeSize(): Size = Size.Zero

    /**
     * Turns the click into local space: it takes the offset from the node centre on the canvas,
     * multiplies it by density, divides it by the world scale, then rotates it by the negative
     * world rotation. Points exactly on an edge count as hits.
     */
    override fun hitTest(click: Offset, canvasCenter: Offset): Boolean {
        val densityScale = density.density.coerceAtLeast(0.0001f)
        val transform = getWorldTransform()
        val size = computeSize()
        val halfWidth = size.width / 2f
        val halfHeight = size.height / 2f
        val center = transform.translation + canvasCenter
        // Map the click into the node's local, unscaled and unrotated space.
        val local = Offset(
            (click.x - center.x) * densityScale,
            (click.y - center.y) * densityScale,
        ) / transform.scale
        val angle = -transform.rotation
        val sin = sin(angle)
        val cos = cos(angle)
        val unrotated = Offset(
            x = local.x * cos - local.y * sin,
            y = local.x * sin + local.y * cos,
        )
        return unrotated.x >= -halfWidth && unrotated.x <= halfWidth &&
            unrotated.y >= -halfHeight && unrotated.y <= halfHeight
    }
}
