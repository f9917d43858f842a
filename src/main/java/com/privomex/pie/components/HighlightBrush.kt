package com.privomex.pie.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.ui.lerp
import kotlin.math.max

/**
 * Defines how a highlight is rendered: [alphaAt] controls how brightness ramps up and down,
 * and [createBrush] builds the radial gradient fill.
 */
internal class HighlightBrush(
    private val highlightColor: Color,
) {

    /**
     * Fade in-out logic for the highlight. The first 40% of the progress fades in,
     * the remaining 60% falls back to transparent.
     */

    fun alphaAt(progress: Float): Float {
        // The durations sum to 1, so alpha is back at 0 when progress reaches 1. Progress 0.2
        // gives t = 0.5 while fading in, and 0.7 gives t = 0.5 while fading out.
        val fadeInDuration = 0.4f
        val fadeOutDuration = 0.6f

        return if (progress <= fadeInDuration) {
            val t = progress / fadeInDuration
            lerp(start = 0f, stop = 1f, fraction = t)
        } else {
            val t = (progress - fadeInDuration) / fadeOutDuration
            lerp(start = 1f, stop = 0f, fraction = t)
        }
    }

    /**
     * Builds a brush for the highlight.
     *
     * @param progress 0-1 value driving the gradient radius.
     * @param size current bounds, used to scale the radial radius.
     */
    fun createBrush(
        progress: Float,
        size: Size,
    ): Brush {
        // Progress 0 would give a zero radius, which radial gradients reject, so the radius is
        // floored at 0.01. A 100 x 40 bound at progress 0.5 gives radius 100.
        val radius = (max(size.width, size.height) * progress * 2).coerceAtLeast(0.01f)
        return Brush.radialGradient(
            colors = listOf(
                highlightColor.copy(alpha = 0f),
                highlightColor,
                highlightColor.copy(alpha = 0f),
            ),
            center = Offset.Zero,
            radius = radius,
        )
    }
}
