package app.brand

import androidx.compose.ui.graphics.Color

/**
 * The brand gradients' colour stops, read as BrandGradientDefaults.lightStops and so on.
 */
object BrandGradientDefaults {

val lightStops = BrandGradientStops(
    top = Color(0xFFBFC7D9),
    mid = Color(0xFFDBD6E6),
    bottom = Color(0xFFF2D1F2)
)

/**
 * All three stops are equal, so this gradient paints as one flat color.
 */
val whiteStops = BrandGradientStops(
    top = Color(0xFFFFFFFF),
    mid = Color(0xFFFFFFFF),
    bottom = Color(0xFFFFFFFF)
)

val redStops = BrandGradientStops(
    top = Color(0xFFFF8000),
    mid = Color(0xFFFF8000),
    bottom = Color(0xFFFF8000)
)
}
