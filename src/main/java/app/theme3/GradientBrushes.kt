/*
 * Defines ready-made linear gradient brushes as fixed properties of a singleton, each built once
 * from an ordered list of color stops and an angle. Every stop pairs a Color with a Float between
 * 0.0 and 1.0, listed in rising order. The colors are raw literals rather than references to
 * ColorPalette, so changing a swatch never updates these brushes.
 */
package app.theme3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import app.ui.GradientColor
import app.ui.LinearGradient

@Immutable
object GradientBrushes {
    /**
     * blue1 and blue2 start their stops at 0.4 rather than 0.0, and they share the 140-degree
     * angle used by the red brushes.
     */
    val blue1: ShaderBrush = LinearGradient(
        listOf(
            GradientColor(Color(0xFFB1CACE), 0.4f),
            GradientColor(Color(0xFFB993B8), 1.0f)
        ),
        angleInDegrees = 140f
    )

    val blue2: ShaderBrush = LinearGradient(
        listOf(
            GradientColor(Color(0xFFE8F1F2), 0.4f),
            GradientColor(Color(0xFFF3E7F3), 1.0f)
        ),
        angleInDegrees = 140f
    )

    val red1: ShaderBrush = LinearGradient(
        listOf(
            GradientColor(Color(0xFFFF9933), 0.0f),
            GradientColor(Color(0xFFFF8000), 0.4f),
            GradientColor(Color(0xFFF75E28), 1.0f)
        ),
        angleInDegrees = 140f
    )

    val red2: ShaderBrush = LinearGradient(
        listOf(
            GradientColor(Color(0xFFFDDFC3), 0.0f),
            GradientColor(Color(0xFFFBC592), 0.4f),
            GradientColor(Color(0xFFFF966D), 1.0f)
        ),
        angleInDegrees = 140f
    )

    val red3: ShaderBrush = LinearGradient(
        listOf(
            GradientColor(Color(0xFFFFF2E5), 0.0f),
            GradientColor(Color(0xFFFDDFC3), 0.4f),
            GradientColor(Color(0xFFFFD3BF), 1.0f)
        ),
        angleInDegrees = 140f
    )

    /**
     * Both blueRed brushes use 180 degrees and repeat the same color at 0.4 and 1.0.
     */
    val blueRed1: ShaderBrush = LinearGradient(
        listOf(
            GradientColor(Color(0xFFF0ECE6), 0.0f),
            GradientColor(Color(0xFFFDFDFB), 0.4f),
            GradientColor(Color(0xFFFDFDFB), 1.0f)
        ),
        angleInDegrees = 180f
    )

    /**
     * The last two stops here are 0x00FFFFFF, which has alpha zero and is fully transparent, while
     * the first stop is opaque.
     */
    val blueRed2: ShaderBrush = LinearGradient(
        listOf(
            GradientColor(Color(0xFFFDDFC3), 0.0f),
            GradientColor(Color(0x00FFFFFF), 0.4f),
            GradientColor(Color(0x00FFFFFF), 1.0f)
        ),
        angleInDegrees = 180f
    )
}
