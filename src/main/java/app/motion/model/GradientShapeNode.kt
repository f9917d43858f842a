/*
 * Holds a vector shape for the scene graph. It is sized from its logical dp size, exposes the
 * shape's control points, and uses a magenta-to-cyan vertical gradient style until withStyle
 * replaces it.
 */
package app.motion.model

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import com.privomex.eldator.engine.Style
import com.privomex.eldator.engine.model.AvatarShape

/**
 * Scene graph node for a vector shape, styled with a vertical gradient fill by default.
 */
internal class GradientShapeNode(
    shape: AvatarShape,
    logicalSize: DpSize = shape.size,
) : BoundedNode(logicalSize) {
    var shape: AvatarShape = shape
    var style: Style = Style.BrushStyle(
        Brush.verticalGradient(
            listOf(Color.Magenta, Color.Cyan)
        )
    )
        private set

    /**
     * This is the only way to change style from outside, since its setter is private; returning
     * this lets the call chain after construction.
     */
    fun withStyle(style: Style): GradientShapeNode {
        this.style = style
        return this
    }

    override fun onUpdate(dt: Float) {
        super.onUpdate(dt)
    }

    override fun computeSize(): Size = logicalSize.dpSizeToSize(density)

    val points: List<Pair<Float, Float>> get() = shape.controlPoints
}
