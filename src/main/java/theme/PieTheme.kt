/*
 * Sets up the app theme for a composable tree. JetTheme picks light or dark colors, elevations and
 * Material colors from one darkTheme flag, and provides the window size class. JetProviders then
 * publishes the token sets into composition locals, adds the surface-elevation and skeleton-color
 * locals, and MaterialTheme wraps the content innermost. Reading a token local with no JetTheme
 * above it throws.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import com.privomex.pie.components.PieSkeletonTokens
import androidx.compose.material3.windowsizeclass.WindowSizeClass

/**
 * Defaults to false, so a read outside JetTheme gives light mode instead of failing like the token
 * locals.
 */
val LocalIsDarkTheme = staticCompositionLocalOf { false }

/**
 * Holds the size class passed to JetTheme; null unless a caller supplies one.
 */
private val LocalPieTheme = staticCompositionLocalOf<WindowSizeClass?> { null }

val LocalColors =
    staticCompositionLocalOf<JetColors> {
        // Throws IllegalStateException on the first read without a provider, with the message
        // built below.
        error(missingProviderMessage("Color"))
    }

val LocalElevations =
    staticCompositionLocalOf<ElevationState> {
        error(missingProviderMessage("Elevation"))
    }

val LocalShapes =
    staticCompositionLocalOf<AppShapes> {
        error(missingProviderMessage("Shape"))
    }

val LocalSpacing =
    staticCompositionLocalOf<AppSpacings> {
        error(missingProviderMessage("Spacing"))
    }

val LocalTypography =
    staticCompositionLocalOf<AppTypography> {
        error(missingProviderMessage("Typography"))
    }

@Composable
private fun JetProviders(
    colors: JetColors,
    darkTheme: Boolean,
    elevations: ElevationState,
    shapes: AppShapes,
    spacings: AppSpacings,
    typography: AppTypography,
    content: @Composable () -> Unit
) {
    // Keep one remembered instance and refresh it from the latest tokens.
    val rememberedColors = remember { colors.copy() }.apply { copyFrom(colors) }
    // Providing the same remembered reference on every composition keeps these static locals from
    // being replaced; new values arrive through copyFrom instead.
    val rememberedElevations = remember { elevations.copy() }.apply { copyFrom(elevations) }
    CompositionLocalProvider(
        LocalColors provides rememberedColors,
        LocalIsDarkTheme provides darkTheme,
        LocalElevations provides rememberedElevations,
        LocalShapes provides shapes,
        LocalSpacing provides spacings,
        LocalTypography provides typography
    ) {
        // A second layer, inside the token locals, that disables surface elevations and supplies
        // skeleton colors to the content.
        CompositionLocalProvider(
            MaterialJetTheme.SurfaceElevationsDisabled,
            PieSkeletonTokens.getLocalSkeletonColors()
        ) {
            content()
        }
    }
}

@Composable
fun JetTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    pieTheme: WindowSizeClass? = null,
    content: @Composable () -> Unit
) {
    // All three token sets are chosen from the same flag, so colors, elevations and Material
    // colors always follow one mode.
    val colors =
        if (darkTheme) {
            JetColors.dark()
        } else {
            JetColors.light()
        }

    val elevations =
        if (darkTheme) {
            darkElevations()
        } else {
            lightElevations()
        }

    val materialColors =
        if (darkTheme) {
            MaterialJetTheme.darkColors
        } else {
            MaterialJetTheme.lightColors
        }

    // Provided outside JetProviders, so it is visible to the whole tree, including the token
    // layers.
    CompositionLocalProvider(LocalPieTheme provides pieTheme) {
        JetProviders(
            colors = colors,
            darkTheme = darkTheme,
            elevations = elevations,
            shapes = AppShapes,
            spacings = AppSpacings,
            typography = AppTypography
        ) {
            // Innermost, so Material components in content read materialColors while the Jet
            // locals are already provided.
            MaterialTheme(
                colors = materialColors,
                typography = MaterialJetTheme.materialTypography,
                shapes = MaterialJetTheme.materialShapes,
                content = content
            )
        }
    }
}

/**
 * For example, "Color" gives "No Color tokens provided", followed by the hint to wrap the screen
 * with JetTheme.
 */
private fun missingProviderMessage(tokenType: String) = "No $tokenType tokens provided. Did you forget to wrap your screen with `JetTheme{ }` ?"
