package com.privomex.pie2.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.ui.lerp
import kotlin.math.max

/**
 * Provides radial gradient brushes for highlight animations
 */
internal class HighlightBrush(
    private val highlightColor: Color
) {

    /**
     * Create an alpha value for the given animation progress value
     */
    fun alphaAt(
        progress: Float
    ): Float {
        // Alpha peaks at 0.4. Before it, progress 0.2 gives fraction 0.2 / 0.4 = 0.5; after it,
        // progress 0.7 gives fraction (0.7 - 0.4) / 0.6 = 0.5.
        val fadeUntil = 0.4f // Define when the "fade in" ends
        return if (progress <= fadeUntil) lerp(0f, 1f, progress / fadeUntil) else lerp(1f, 0f, (progress - fadeUntil) / (1f - fadeUntil))
    }

    /**
     * Create a radial brush that expands in size from the top left corner over the lifetime of the animation.
     *
     * @param progress The current animation progress of this composable
     * @param size The size of the composable that the radial brush will be drawn on
     *
     * @return The composed radial brush
     */
    fun radialBrush(
        progress: Float,
        size: Size
    ): Brush {
        // The three stops spread evenly, so the highlight is a ring that is transparent at the
        // corner and at the outer edge.
        return Brush.radialGradient(
            listOf(
                highlightColor.copy(alpha = 0f),
                highlightColor,
                highlightColor.copy(alpha = 0f)
            ),
            center = Offset.Zero,
            radius = (max(size.width, size.height) * progress * 2).coerceAtLeast(
                0.01f // Keeps the radius above zero
            )
        )
    }
}
