/*
 * Translates the theme's own tokens into Material types: light and dark Colors, Shapes and
 * Typography built once as fields, plus a composable value that clears the elevation overlay.
 * Light colors come from ThemeColors and dark colors from ColorPalette using the same numbered
 * slots, so a role such as background points to entry 1 in both.
 */
package theme

import androidx.compose.material.Colors
import androidx.compose.material.ElevationOverlay
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue

internal object MaterialJetTheme {
    val lightColors: Colors = lightColors(
        primary = ThemeColors.color20,
        primaryVariant = ThemeColors.color20,
        secondary = ThemeColors.color20,
        secondaryVariant = ThemeColors.color20,
        background = ThemeColors.color1,
        surface = ThemeColors.color4,
        error = ThemeColors.color28,
        onPrimary = ThemeColors.color57,
        onSecondary = ThemeColors.color57,
        onBackground = ThemeColors.color54,
        onSurface = ThemeColors.color54,
        onError = ThemeColors.color33
    )

    val darkColors: Colors = darkColors(
        primary = ColorPalette.palette20,
        primaryVariant = ColorPalette.palette20,
        secondary = ColorPalette.palette20,
        secondaryVariant = ColorPalette.palette20,
        background = ColorPalette.palette1,
        surface = ColorPalette.palette4,
        error = ColorPalette.palette28,
        onPrimary = ColorPalette.palette57,
        onSecondary = ColorPalette.palette57,
        onBackground = ColorPalette.palette54,
        onSurface = ColorPalette.palette54,
        onError = ColorPalette.palette33,
    )

    /**
     * Material's small, medium and large slots take the shapes AppShapes exposes as
     * secondaryColor, primaryColor and onSurfaceColor, which resolve to 4dp, 8dp and 0dp corners.
     */
    val materialShapes: Shapes = Shapes(
        small = AppShapes.secondaryColor,
        medium = AppShapes.primaryColor,
        large = AppShapes.onSurfaceColor
    )

    /**
     * Slots not set here, such as h6 and overline, keep Material's own defaults.
     */
    val materialTypography: Typography = Typography(
        h1 = AppTypography.extraBold5,
        h2 = AppTypography.extraBold4,
        h3 = AppTypography.subtitleStyle,
        h4 = AppTypography.titleStyle,
        h5 = AppTypography.bodyMediumStyle,
        subtitle1 = AppTypography.normal2,
        subtitle2 = AppTypography.normal1,
        body1 = AppTypography.headingSmallStyle,
        button = AppTypography.overlineStyle,
        caption = AppTypography.bodySmallStyle,
        body2 = AppTypography.labelLargeStyle
    )

    /**
     * Providing null to LocalElevationOverlay turns off Material's elevation-based tint of
     * dark-theme surfaces inside the scope where this value is provided; a new ProvidedValue is
     * built on each read.
     */
    val SurfaceElevationsDisabled: ProvidedValue<ElevationOverlay?>
        @Composable
        get() = LocalElevationOverlay.provides(
            null
        )
}
