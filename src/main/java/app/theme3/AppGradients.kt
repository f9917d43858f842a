/*
 * Builds a fixed set of multi-stop linear gradient brushes once, when the singleton is first used,
 * and shares them as ShaderBrush values. Each brush passes LinearGradient a list of colors with
 * stop positions and an angle. The hex literals repeat some AppColors values but are written
 * inline, so changing AppColors does not change any gradient.
 */
package app.theme3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import app.ui.GradientColor
import app.ui.LinearGradient

@Immutable
object AppGradients {
    /**
     * Three stops at 0.0, 0.4 and 1.0 with angle 140; warmGradient and rose use the same stops and
     * angle.
     */
    val vibrantOrange: ShaderBrush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFFF9933), stop = 0.0f),
            GradientColor(Color(0xFFFF8000), stop = 0.4f),
            GradientColor(Color(0xFFF75E28), stop = 1.0f)
        ),
        angleInDegrees = 140f
    )

    val warmGradient: ShaderBrush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFB45512), stop = 0.0f),
            GradientColor(Color(0xFF944600), stop = 0.4f),
            GradientColor(Color(0xFF622B18), stop = 1.0f)
        ),
        angleInDegrees = 140f
    )

    val rose: ShaderBrush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFF944600), stop = 0.0f),
            GradientColor(Color(0xFF613105), stop = 0.4f),
            GradientColor(Color(0xFF31160D), stop = 1.0f)
        ),
        angleInDegrees = 140f
    )

    /**
     * Stops 0.4 and 1.0 share 1C1A17, so the span between them is one flat color.
     */
    val oceanGradient: ShaderBrush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFF59564F), stop = 0.0f),
            GradientColor(Color(0xFF1C1A17), stop = 0.4f),
            GradientColor(Color(0xFF1C1A17), stop = 1.0f)
        ),
        angleInDegrees = 180f
    )

    /** Orange fading to transparent */
    val dawnGradient: ShaderBrush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFF944600), stop = 0.0f),
            GradientColor(Color(0x00FFFFFF), stop = 0.4f),
            GradientColor(Color(0x00FFFFFF), stop = 1.0f)
        ),
        angleInDegrees = 180f
    )

    /**
     * Only two stops, the first at 0.4 rather than 0.0; blushGradient below has the same layout.
     */
    val mistGradient: ShaderBrush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFF4C5657), stop = 0.4f),
            GradientColor(Color(0xFF5B3D5B), stop = 1.0f)
        ),
        angleInDegrees = 140f
    )

    val blushGradient: ShaderBrush = LinearGradient(
        colors = listOf(
            GradientColor(Color(0xFFB1CACE), stop = 0.4f),
            GradientColor(Color(0xFFB993B8), stop = 1.0f)
        ),
        angleInDegrees = 140f
    )
}
