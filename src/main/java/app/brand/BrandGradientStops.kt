/*
 * Holds the three colours, top, mid and bottom, of one brand gradient.
 */
package app.brand

import androidx.compose.ui.graphics.Color

data class BrandGradientStops(
    val top: Color,
    val mid: Color,
    val bottom: Color
)
