package physics.collision

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform

/**
 * Scales the transform's translation by the given density.
 *
 * @receiver the original transform to be scaled
 * @param density the density value to scale by
 * @return a copy of the transform with its translation scaled
 */
fun NodeTransform.scaleByDensity(density: Float): NodeTransform {
    // Only translation is multiplied. Scale and rotation are copied as they are. For example, (10,
    // 20) at density 2 becomes (20, 40).
    return this.copy(
        translation = translation.translation.scaleByDensity(density)
    )
}

private val Offset.translation: Offset get() = this

private fun Offset.scaleByDensity(density: Float): Offset {
    return this * density
}
