/*
 * Returns a brush style with a new top-to-bottom vertical gradient through three colors from
 * BrandGradientDefaults.lightGradient, in list order, taking no inputs.
 */
package app.shader.background

import androidx.compose.ui.graphics.Brush
import app.brand.BrandGradientDefaults
import com.privomex.eldator.engine.Style

fun createGradientBrushStyle(): Style.BrushStyle {
    return Style.BrushStyle(
        Brush.verticalGradient(
            colors = listOf(
                BrandGradientDefaults.lightGradient.whiteStops,
                BrandGradientDefaults.lightGradient.redStops,
                BrandGradientDefaults.lightGradient.lightStops
            )
        )
    )
}
