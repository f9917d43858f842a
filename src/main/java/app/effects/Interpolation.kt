package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform

/**
 * Linear interpolation for scalar values.
 */
fun lerp(a: Float, b: Float, t: Float): Float = lerpFloat(a, b, t)

/**
 * Linear interpolation for [Offset] values.
 */
fun lerpOffset(a: Offset, b: Offset, t: Float): Offset =
    lerpOffsetValue(a, b, t)

/**
 * Check if two transforms are within a small epsilon of each other.
 */
internal fun NodeTransform.isWithinEpsilon(
    other: NodeTransform,
    eps: Float = 1e-4f
): Boolean {
    // Each component is compared on its own with an inclusive bound, so a difference of exactly
    // eps still counts as equal.
    return kotlin.math.abs(this.translation.x - other.translation.x) <= eps &&
        kotlin.math.abs(this.translation.y - other.translation.y) <= eps &&
        kotlin.math.abs(this.scale - other.scale) <= eps &&
        kotlin.math.abs(this.rotation - other.rotation) <= eps
}

private fun lerpFloat(a: Float, b: Float, t: Float): Float {
    // t is not clamped. lerp(2, 6, 0.25) = 3, but lerp(0, 10, 2) = 20 extrapolates.
    return a + (b - a) * t
}

private fun lerpOffsetValue(a: Offset, b: Offset, t: Float): Offset {
    val x = lerpFloat(a.x, b.x, t)
    val y = lerpFloat(a.y, b.y, t)
    return Offset(x, y)
}
