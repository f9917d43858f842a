package app.theme3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable

/** Types of tokens that you can get from the theme. */
@Immutable
object JetThemeValues {

    /**
     * Retrieves the current [Colors] at the call site's position in the hierarchy.
     */
    val colors: Colors
        /**
         * The getter only reads a local and emits nothing, which is what ReadOnlyComposable
         * requires. Outside JetTheme the local's default throws IllegalStateException, as in every
         * getter here except isDarkTheme.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    /**
     * Retrieves the current [ElevationState] at the call site's position in the hierarchy.
     */
    val elevations: ElevationState
        @Composable
        @ReadOnlyComposable
        get() = LocalElevations.current

    /**
     * Retrieves the current [BrushState] at the call site's position in the hierarchy.
     */
    val gradients: BrushState
        @Composable
        @ReadOnlyComposable
        get() = LocalGradients.current

    /**
     * Retrieves the current [TimedAnimationSpecs] at the call site's position in the hierarchy.
     */
    val motion: TimedAnimationSpecs
        @Composable
        @ReadOnlyComposable
        get() = LocalMotion.current

    /**
     * Retrieves the current [Shapes] at the call site's position in the hierarchy.
     */
    val shapes: Shapes
        /**
         * Declared as the Shapes interface, so callers reach only its members and nothing else of
         * AppShapes.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current

    /**
     * Retrieves the current [Spacings] at the call site's position in the hierarchy.
     */
    val spacings: Spacings
        @Composable
        @ReadOnlyComposable
        get() = LocalSpacings.current

    /**
     * Retrieves the current [Typography] at the call site's position in the hierarchy.
     */
    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    /**
     * Retrieves the current [Boolean] flag indicating if the current theme is of dark mode at the
     * call site's position in the hierarchy.
     */
    val isDarkTheme: Boolean
        /**
         * Falls back to false without JetTheme instead of throwing.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalDarkTheme.current
}
