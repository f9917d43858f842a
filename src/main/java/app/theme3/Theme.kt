/*
 * Declares the composition locals for the theme tokens, plus JetTheme, which installs values for
 * all of them. JetTheme picks dark or light colors, elevations and gradients, and passes them to
 * JetProviders along with fixed motion, shapes, spacings and typography. JetProviders provides
 * these locals and then nested extra values before running the content inside MaterialTheme. A
 * token read outside JetTheme throws, except the dark flag, which falls back to false.
 */
package app.theme3

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import com.privomex.pie2.components.PieSkeletonTokens

/**
 * Unlike the token locals, this one has a harmless default, so code that runs without JetTheme
 * reads false.
 */
val LocalDarkTheme: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf(::defaultIsDarkTheme)

/**
 * With no provider above the reader, the default factory runs and error throws an
 * IllegalStateException with the hint message.
 */
val LocalColors: ProvidableCompositionLocal<Colors> =
  staticCompositionLocalOf(::missingColorsDefault)

val LocalElevations: ProvidableCompositionLocal<ElevationState> =
  staticCompositionLocalOf(::missingElevationsDefault)

val LocalGradients: ProvidableCompositionLocal<BrushState> =
  staticCompositionLocalOf(::missingGradientsDefault)

val LocalMotion: ProvidableCompositionLocal<TimedAnimationSpecs> =
  staticCompositionLocalOf(::missingMotionDefault)

val LocalShapes: ProvidableCompositionLocal<AppShapes> =
  staticCompositionLocalOf(::missingShapesDefault)

val LocalSpacings: ProvidableCompositionLocal<AppSpacings> =
  staticCompositionLocalOf(::missingSpacingsDefault)

val LocalTypography: ProvidableCompositionLocal<JetSansTypography> =
  staticCompositionLocalOf(::missingTypographyDefault)

@Composable
fun JetTheme(
  darkTheme: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit
) {
  // When darkTheme is true, the first factory is used; otherwise the second.
  val colors = if (darkTheme) {
    createDefaultTextStyle()
  } else {
    createDefaultTextStyleAlt()
  }

  val elevations = if (darkTheme) {
    defaultElevations()
  } else {
    alternateElevations()
  }

  val gradients = if (darkTheme) {
    GradientsFactory.defaultGradients()
  } else {
    GradientsFactory.alternateGradients()
  }

  // MaterialTheme sits inside the providers, so content can read both these tokens and the
  // Material values.
  JetProviders(
    colors = colors,
    isDark = darkTheme,
    elevations = elevations,
    gradients = gradients,
    motion = DefaultMotionTokens(),
    shapes = AppShapes,
    spacings = AppSpacings,
    typography = JetSansTypography,
    content = {
      val colorScheme = if (darkTheme) {
        // The Material color scheme follows the same darkTheme flag as the tokens above, so the
        // two sets stay in step.
        Material3Theme.darkColorScheme
      } else {
        Material3Theme.lightColorScheme
      }

      MaterialTheme(
        colorScheme = colorScheme,
        shapes = Material3Theme.shapes,
        typography = Material3Theme.typography,
        content = content,
      )
    },
  )
}

@Composable
private fun JetProviders(
  colors: Colors,
  isDark: Boolean,
  elevations: ElevationState,
  gradients: BrushState,
  motion: TimedAnimationSpecs,
  shapes: AppShapes,
  spacings: AppSpacings,
  typography: JetSansTypography,
  content: @Composable () -> Unit
) {
  // remember keeps one copy across recompositions, and copyFrom refreshes it from the latest
  // colors each time. This keeps the same instance in the static local instead of a new object on
  // each pass.
  val c =
    remember {
        colors.copy()
      }
      .apply { copyFrom(colors) }

  val elev = remember {
    elevations.copy()
  }.apply { copyFrom(elevations) }

  val grads =
    remember {
        gradients.copy()
      }
      .apply { copyFrom(gradients) }

  CompositionLocalProvider(
    LocalDarkTheme provides isDark,
    LocalColors provides c,
    LocalElevations provides elev,
    LocalGradients provides grads,
    LocalMotion provides motion,
    LocalShapes provides shapes,
    LocalSpacings provides spacings,
    LocalTypography provides typography,
  ) {
    // This provider is nested so its values apply inside the scope where the outer tokens are
    // already set.
    CompositionLocalProvider(
      Material3Theme.SurfaceElevationsDisabled,
      PieSkeletonTokens.localSkeletonColors
    ) {
      content()
    }
  }

}

// -----------------------------------------------------------------------------
// Missing tokens handling

private fun tokenNotProvidedMessage(tokenType: String): String =
  "No $tokenType tokens provided. Did you forget to wrap your screen with `JetTheme{ }` ?"

/**
 * false means light mode when no provider exists.
 */
private fun defaultIsDarkTheme(): Boolean = false

/**
 * Each of these defaults throws instead of returning a value, so a missing JetTheme fails at the
 * first token read.
 */
private fun missingColorsDefault(): Colors =
  error(tokenNotProvidedMessage("Color"))

private fun missingElevationsDefault(): ElevationState =
  error(tokenNotProvidedMessage("Elevation"))

private fun missingGradientsDefault(): BrushState =
  error(tokenNotProvidedMessage("Gradient"))

private fun missingMotionDefault(): TimedAnimationSpecs =
  error(tokenNotProvidedMessage("Motion"))

private fun missingShapesDefault(): AppShapes =
  error(tokenNotProvidedMessage("Shape"))

private fun missingSpacingsDefault(): AppSpacings =
  error(tokenNotProvidedMessage("Spacing"))

private fun missingTypographyDefault(): JetSansTypography =
  error(tokenNotProvidedMessage("Typography"))
