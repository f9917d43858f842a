package app.ui

import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

private val lineWidth: Dp = 1.dp

/**
 * Constant for the width of lines.
 */
fun getLineWidth() = lineWidth

/**
 * Composable shape for a thin line, [lineWidth] tall, along the full width of the bottom edge.
 */
@Composable
@Suppress("MagicNumber")
fun getBottomLineShape(): Shape {
    // Pixels come from the density at composition, and the shape keeps that value.
    val lineWidthPx: Float = lineWidth.run {
        with(LocalDensity.current) {
            toPx()
        }
    }

    // Traces a rectangle lineWidthPx tall at the bottom. For example, 1.dp at density 2 fills y
    // from height - 2 to height.
    return GenericShape { size: Size, _: LayoutDirection ->
        // Bottom line, touching bottom screen and filling full width
        moveTo(0f, size.height)
        lineTo(size.width, size.height)

        // Upper edge of the line, lineWidth above the bottom.
        lineTo(size.width, size.height - lineWidthPx)
        lineTo(0f, size.height - lineWidthPx)
    }
}
