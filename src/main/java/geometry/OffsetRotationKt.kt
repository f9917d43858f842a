/*
 * Rotates an offset by degrees using the standard rotation matrix after converting to radians.
 */
package geometry

import androidx.compose.ui.geometry.Offset
import kotlin.math.cos
import kotlin.math.sin

/**
 * Rotates a vector in two-dimensional space
 */
internal fun Offset.rotate(angleDegrees: Float) = Math.toRadians(angleDegrees.toDouble()).toFloat().let {
    val cos = cos(it)
    val sin = sin(it)
    // Example: (1, 0) rotated by 90 gives about (0, 1).
    val x_ = x * cos - y * sin
    val y_ = x * sin + y * cos
    Offset(x = x_, y = y_)
}
