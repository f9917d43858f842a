package app.theme3

import androidx.compose.ui.text.TextStyle

/** Complete typography set. Provides TextStyles to apply on Text elements, via JetTheme API. */
interface Typography {

    // Display
    fun displayLarge(): TextStyle
    /**
     * The first fifteen styles follow the five Material 3 roles in large, medium and small steps;
     * the groups below add further sizes.
     */
    fun displayMedium(): TextStyle
    fun displaySmall(): TextStyle

    // Headline
    fun headlineLarge(): TextStyle
    fun headlineMedium(): TextStyle
    fun headlineSmall(): TextStyle

    // Title
    fun titleLarge(): TextStyle
    fun titleMedium(): TextStyle
    fun titleSmall(): TextStyle

    // Body
    fun bodyLarge(): TextStyle
    fun bodyMedium(): TextStyle
    fun bodySmall(): TextStyle

    // Label
    fun labelLarge(): TextStyle
    fun labelMedium(): TextStyle
    fun labelSmall(): TextStyle

    // Body x
    fun bodyXLarge(): TextStyle
    fun bodyXSmall(): TextStyle

    // Label x
    fun labelXLarge(): TextStyle
    fun labelXSmall(): TextStyle

    // Title x
    fun titleXLarge(): TextStyle
    fun titleXSmall(): TextStyle

    // Caption
    fun captionLarge(): TextStyle
    fun captionMedium(): TextStyle
    fun captionSmall(): TextStyle

    // Overline
    fun overlineLarge(): TextStyle
    /**
     * Overline has only two steps, with no medium.
     */
    fun overlineSmall(): TextStyle

}
