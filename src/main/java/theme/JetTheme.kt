/*
 * Gives composables one entry point to the current theme values. Each getter reads a composition
 * local, so the answer comes from the nearest provided value above the caller in the tree, or from
 * the local's default. The getters are read-only composables and can be called only during
 * composition.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable

@Immutable
object JetTheme {
    val colors: JetColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val elevations: ElevationState
        @Composable
        @ReadOnlyComposable
        get() = LocalElevations.current

    val shapes: PieColorPalette
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current

    val spacings: DimensionTokens
        @Composable
        @ReadOnlyComposable
        get() = LocalSpacing.current

    val typography: TextStyles
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    val isDarkTheme: Boolean
        @Composable
        @ReadOnlyComposable
        get() = LocalIsDarkTheme.current
}
