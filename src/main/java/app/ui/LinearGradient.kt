package app.ui

import android.graphics.Shader
import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@Immutable
class LinearGradient(
    private val colors: List<GradientColor>,
    angleInDegrees: Float
) : ShaderBrush() {

    /**
     * Turns a CSS-style angle (0 points up, clockwise) into a math angle in [0, 360). For example,
     * 0 becomes 90, 90 becomes 0, and 135 becomes 315. The second modulo lifts negative
     * remainders.
     */
    private val angleDegrees = ((90f - angleInDegrees) % 360f + 360f) % 360f
    private val angleRadians = Math.toRadians(angleDegrees.toDouble()).toFloat()

    private fun computeEndpoints(size: Size): Pair<Offset, Offset> {
        val w = size.width
        val h = size.height

        // Compute the diagonal of the container
        val diag = sqrt(w.pow(2) + h.pow(2))

        // Compute the angle of the diagonal (corner to corner)
        val diagAngle = acos(w / diag)

        // Compute the projection of the diagonal onto the line defined by the angle
        val alpha = if ((angleDegrees > 90f && angleDegrees < 180f) || (angleDegrees > 270f && angleDegrees < 360f)) {
            // Adjust for angles that correspond to the left side of the rectangle
            Math.PI.toFloat() - angleRadians
        } else {
            angleRadians
        }

        // Cosine of the angle between the diagonal and the gradient angle
        val diffAngle = cos(alpha - diagAngle)

        // Adjust the gradient half-length using the cosine of the difference angle
        val gradientHalfLength = (abs(diag * diffAngle) / 2)

        // Compute the x and y offsets based on the adjusted half-length
        val x = gradientHalfLength * cos(angleRadians)
        val y = gradientHalfLength * sin(angleRadians)

        val center = (size.center)
        // y is negated because screen y grows downward.
        return Pair(center + Offset(-x, y), center + Offset(x, -y))
    }

    override fun createShader(size: Size): Shader {
        val (start, end) = computeEndpoints(size)
        return LinearGradientShader(
            from = start,
            to = end,
            colors = colors.map { it.color },
            colorStops = colors.map { it.stop }
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradient) return false

        if (colors != other.colors) return false
        // Compares the normalized angle, so inputs 90 and 450 are equal and hash alike.
        return angleDegrees == other.angleDegrees
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + angleDegrees.hashCode()
        return result
    }

    override fun toString(): String =
        "LinearGradient(colors=$colors, angle=$angleDegrees)"
}
