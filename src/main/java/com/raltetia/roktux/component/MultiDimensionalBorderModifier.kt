/*
 * Paints a border on top of a composable's content where each side has its own stroke width, and
 * one shared corner radius rounds all four corners. The class holds the style inputs. Calling it
 * during composition reads the screen density, converts the dp widths and radius to pixels, picks
 * a dashed or solid path effect, and appends a drawWithCache modifier to the one passed in. At
 * draw time the content is drawn first, then four straight sides and four quarter arcs are stroked
 * clockwise, starting with the top edge.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.BorderStyleUiModel

/**
 * strokeWidths are dp values read by index: 0 is top, 1 right, 2 bottom, 3 left. The list needs at
 * least four entries or the first draw throws IndexOutOfBoundsException, and entries after the
 * fourth are ignored.
 */
class MultiDimensionalBorderModifier(
    private val strokeWidths: List<Float>,
    private val strokeStyle: BorderStyleUiModel,
    private val cornerRadiusDp: Dp,
    private val color: Color,
) {
    /**
     * Returns the given modifier with the border appended after it. It has to be called from
     * composition because it reads LocalDensity.
     */
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val density = LocalDensity.current
        // Each width is taken as dp and converted to pixels; for example, 2 at density 2.5 becomes
        // 5px.
        val strokeWidthList = strokeWidths.map { width -> with(density) { width.dp.toPx() } }
        val cornerRadius = with(density) { cornerRadiusDp.toPx() }
        // Dashed gives 10px dashes with 10px gaps starting at phase 0. Any other style passes a
        // null effect to every stroke, which draws solid lines.
        val pathEffect = if (strokeStyle == BorderStyleUiModel.Dashed) {
            PathEffect.dashPathEffect(floatArrayOf(DASH_INTERVAL, DASH_INTERVAL), 0f)
        } else {
            null
        }

        return modifier.then(
            Modifier.drawWithCache {
                onDrawWithContent {
                    // The content is drawn before the strokes, so the border overlays it instead
                    // of sitting behind it.
                    drawContent()
                    // Strokes are centred on their path, so each side is inset by half its width
                    // to keep the whole stroke inside the bounds: a 4px top edge is drawn at y = 2
                    // and covers 0 to 4. A side of width 0 is still drawn, but in Transparent.
                    // Each corner arc uses the smaller of its two neighbouring widths and turns
                    // Transparent if either is 0. Arcs sit in a 2r by 2r box, with angles running
                    // clockwise from the positive x axis, so the top-right quarter spans 270 to
                    // 360.
                    val w = size.width
                    val h = size.height

                    // Draw top line
                    drawLine(
                        color = if (strokeWidthList[0] > 0f) color else androidx.compose.ui.graphics.Color.Transparent,
                        start = Offset(cornerRadius + strokeWidthList[3] / 2, strokeWidthList[0] / 2),
                        end = Offset(w - cornerRadius - strokeWidthList[1] / 2, strokeWidthList[0] / 2),
                        strokeWidth = strokeWidthList[0],
                        pathEffect = pathEffect,
                    )

                    // Draw top-right corner
                    drawArc(
                        color = if (minOf(strokeWidthList[0], strokeWidthList[1]) > 0f) color else androidx.compose.ui.graphics.Color.Transparent,
                        startAngle = 270f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(
                            w - cornerRadius * 2 - strokeWidthList[1] / 2,
                            strokeWidthList[0] / 2,
                        ),
                        size = Size(cornerRadius * 2, cornerRadius * 2),
                        style = Stroke(width = minOf(strokeWidthList[0], strokeWidthList[1]), pathEffect = pathEffect),
                    )

                    // Draw right line
                    drawLine(
                        color = if (strokeWidthList[1] > 0f) color else androidx.compose.ui.graphics.Color.Transparent,
                        start = Offset(w - strokeWidthList[1] / 2, cornerRadius),
                        end = Offset(w - strokeWidthList[1] / 2, h - cornerRadius),
                        strokeWidth = strokeWidthList[1],
                        pathEffect = pathEffect,
                    )

                    // Draw bottom-right corner
                    drawArc(
                        color = if (minOf(strokeWidthList[1], strokeWidthList[2]) > 0f) color else androidx.compose.ui.graphics.Color.Transparent,
                        startAngle = 0f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(
                            w - cornerRadius * 2 - strokeWidthList[1] / 2,
                            h - cornerRadius * 2 - strokeWidthList[2] / 2,
                        ),
                        size = Size(cornerRadius * 2, cornerRadius * 2),
                        style = Stroke(width = minOf(strokeWidthList[1], strokeWidthList[2]), pathEffect = pathEffect),
                    )

                    // Draw bottom line
                    drawLine(
                        color = if (strokeWidthList[2] > 0f) color else androidx.compose.ui.graphics.Color.Transparent,
                        start = Offset(w - cornerRadius - strokeWidthList[1] / 2, h - strokeWidthList[2] / 2),
                        end = Offset(cornerRadius + strokeWidthList[3] / 2, h - strokeWidthList[2] / 2),
                        strokeWidth = strokeWidthList[2],
                        pathEffect = pathEffect,
                    )

                    // Draw bottom-left corner
                    drawArc(
                        color = if (minOf(strokeWidthList[2], strokeWidthList[3]) > 0f) color else androidx.compose.ui.graphics.Color.Transparent,
                        startAngle = 90f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(
                            strokeWidthList[3] / 2,
                            h - cornerRadius * 2 - strokeWidthList[2] / 2,
                        ),
                        size = Size(cornerRadius * 2, cornerRadius * 2),
                        style = Stroke(width = minOf(strokeWidthList[2], strokeWidthList[3]), pathEffect = pathEffect),
                    )

                    // Draw left line
                    drawLine(
                        color = if (strokeWidthList[3] > 0f) color else androidx.compose.ui.graphics.Color.Transparent,
                        start = Offset(strokeWidthList[3] / 2, h - cornerRadius),
                        end = Offset(strokeWidthList[3] / 2, cornerRadius),
                        strokeWidth = strokeWidthList[3],
                        pathEffect = pathEffect,
                    )

                    // Draw top-left corner
                    drawArc(
                        color = if (minOf(strokeWidthList[3], strokeWidthList[0]) > 0f) color else androidx.compose.ui.graphics.Color.Transparent,
                        startAngle = 180f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(strokeWidthList[3] / 2, strokeWidthList[0] / 2),
                        size = Size(cornerRadius * 2, cornerRadius * 2),
                        style = Stroke(width = minOf(strokeWidthList[3], strokeWidthList[0]), pathEffect = pathEffect),
                    )
                }
            },
        )
    }

    private companion object {
        /**
         * Dash and gap lengths are in pixels and are not scaled by density, so dashes look shorter
         * on denser screens.
         */
        private const val DASH_INTERVAL = 10f
    }
}
