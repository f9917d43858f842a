package app.theme3

/**
 * Builds the BrushState sets for JetTheme: the default set (dark theme) from AppGradients and the
 * alternate set (light theme) from GradientBrushes. Each call returns its own instance with its
 * own state holders.
 */
object GradientsFactory {
    fun defaultGradients(): BrushState {
        val brushes = AppGradients
        return BrushState(
            brirotixBrand01 = brushes.vibrantOrange,
            brirotixBrand02 = brushes.warmGradient,
            brirotixBrand03 = brushes.rose,
            brirotixSupport01 = brushes.oceanGradient,
            brirotixSupport02 = brushes.dawnGradient,
            aiContainerDefault = brushes.mistGradient,
            aiBorderDefault = brushes.blushGradient,
        )
    }

    fun alternateGradients(): BrushState {
        val brushes = GradientBrushes
        return BrushState(
            brirotixBrand01 = brushes.red1,
            brirotixBrand02 = brushes.red2,
            brirotixBrand03 = brushes.red3,
            brirotixSupport01 = brushes.blueRed1,
            brirotixSupport02 = brushes.blueRed2,
            aiContainerDefault = brushes.blue2,
            aiBorderDefault = brushes.blue1,
        )
    }
}
