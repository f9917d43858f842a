package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable

@Immutable
object JetTheme {
    val colors: JetColors
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.localColors.current

    val elevations: ElevationState
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.localElevations.current

    /**
     * Typed as PieColorPalette because AppShapes, which carries shapes, implements that interface.
     */
    val shapes: PieColorPalette
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.localShapes.current

    val spacings: DimensionTokens
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.localSpacing.current

    val typography: TextStyles
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.localTypography.current

    val isDarkTheme: Boolean
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.localIsDarkTheme.current
}
