/*
 * Holds a 2D translation, a uniform scale and a rotation; combine adds translations and rotations
 * and multiplies scales, component by component.
 */
package app.motion.model

import androidx.compose.ui.geometry.Offset

data class NodeTransform(
    val translation: Offset = Offset.Zero,
    val scale: Float = 1f,
    val rotation: Float = 0f
) {
    fun combine(other: NodeTransform): NodeTransform {
        return NodeTransform(
            translation + other.translation,
            scale * other.scale,
            rotation + other.rotation
        )
    }
}
