package theme

import androidx.compose.material.b1
import androidx.compose.material.bg_2
import androidx.compose.material.d1
import androidx.compose.material.i4_2
import androidx.compose.material.l4_2
import androidx.compose.material.q9_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue

internal object MaterialJetTheme {
    /**
     * Vals are evaluated once, on first access to this object. The ThemeColors calls are not
     * repeated afterwards. All four primary and secondary slots share one value.
     */
    val lightColors: b1 = d1.g(
        primary = ThemeColors.primary(),
        primaryVariant = ThemeColors.primary(),
        secondary = ThemeColors.primary(),
        secondaryVariant = ThemeColors.primary(),
        background = ThemeColors.onPrimary(),
        surface = ThemeColors.secondary(),
        error = ThemeColors.error(),
        onPrimary = ThemeColors.background(),
        onSecondary = ThemeColors.background(),
        onBackground = ThemeColors.surface(),
        onSurface = ThemeColors.surface(),
        onError = ThemeColors.onSurface()
    )

    /**
     * The dark set takes fixed ColorPalette entries, whereas the light set calls ThemeColors.
     * Change a role in both places.
     */
    val darkColors: b1 = d1.d(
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
     * Resolves to 4dp for small, 8dp for medium and a square 0dp for large.
     */
    val materialShapes: q9_2 = q9_2(
        small = AppShapes.secondaryColor,
        medium = AppShapes.primaryColor,
        large = AppShapes.onSurfaceColor
    )

    /**
     * Slots take both interface roles and the extra public styles of AppTypography. For example,
     * h3 uses subtitleStyle, which is ExtraBold on the 24 token.
     */
    val materialTypography: bg_2 = bg_2(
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

    val SurfaceElevationsDisabled: ProvidedValue<i4_2>
        @Composable
        get() = l4_2.g().provides(
            null
        )
}
