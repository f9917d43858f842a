/*
 * Turns the app's own design values into the inputs Material3 expects. The two colour schemes are
 * composable getters that read AppTheme.colors on every access, so they can only be read during
 * composition. Shapes and typography are plain values, built once when the object is first used.
 * SurfaceElevationsDisabled is meant to be installed around content through a composition-local
 * provider.
 */
package app.theme3

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalTonalElevationEnabled
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import app.theme3.JetSansTypography as AppTypography

object Material3Theme {
   /**
    * Fills the light scheme from the app palette. Brand is used for both primary and
    * primaryContainer, and onBackground is also used for onSurface. Any slot not named here keeps
    * its lightColorScheme default.
    */
   val lightColorScheme: ColorScheme
      @Composable
      get() = lightColorScheme(
         primary = AppTheme.colors.brand,
         onPrimary = AppTheme.colors.onBrand,
         primaryContainer = AppTheme.colors.brand,
         onPrimaryContainer = AppTheme.colors.onBrandContainer,
         secondary = AppTheme.colors.secondary,
         onSecondary = AppTheme.colors.onSecondary,
         background = AppTheme.colors.background,
         onBackground = AppTheme.colors.onBackground,
         surface = AppTheme.colors.surface,
         onSurface = AppTheme.colors.onBackground,
         error = AppTheme.colors.error,
         onError = AppTheme.colors.onError,
         errorContainer = AppTheme.colors.errorContainer,
         onErrorContainer = AppTheme.colors.onErrorContainer,
         scrim = AppTheme.colors.scrim
      )
   /**
    * Sends the same palette values to the same slots as lightColorScheme. The two schemes
    * therefore differ only in the darkColorScheme defaults for slots not named here, such as
    * tertiary or outline.
    */
   val darkColorScheme: ColorScheme
      @Composable
      get() = darkColorScheme(
         primary = AppTheme.colors.brand,
         onPrimary = AppTheme.colors.onBrand,
         primaryContainer = AppTheme.colors.brand,
         onPrimaryContainer = AppTheme.colors.onBrandContainer,
         secondary = AppTheme.colors.secondary,
         onSecondary = AppTheme.colors.onSecondary,
         background = AppTheme.colors.background,
         onBackground = AppTheme.colors.onBackground,
         surface = AppTheme.colors.surface,
         onSurface = AppTheme.colors.onBackground,
         error = AppTheme.colors.error,
         onError = AppTheme.colors.onError,
         errorContainer = AppTheme.colors.errorContainer,
         onErrorContainer = AppTheme.colors.onErrorContainer,
         scrim = AppTheme.colors.scrim
      )
   /**
    * Named arguments tie each shape to its Shapes slot, so reordering does not change
    * which slot each shape lands in. Unlisted slots keep their defaults.
    */
   val shapes: Shapes = Shapes(
      small = AppShapes.getSmall(),
      medium = AppShapes.getMedium(),
      large = AppShapes.getLarge(),
      extraLarge = AppShapes.getExtraLarge()
   )
   /**
    * Each Material3 text slot is bound by argument name to the app style given beside it. Slots
    * left out, such as displayLarge or bodyLarge, keep the Typography defaults.
    */
   val typography: Typography = Typography(
      headlineLarge = AppTypography.labelMedium,
      headlineMedium = AppTypography.headlineMedium,
      headlineSmall = AppTypography.titleLarge,
      titleMedium = AppTypography.overlineSmall,
      titleSmall = AppTypography.titleXSmall,
      bodyMedium = AppTypography.displaySmall,
      bodySmall = AppTypography.titleSmall,
      labelLarge = AppTypography.labelLarge,
      labelMedium = AppTypography.bodyMedium,
      labelSmall = AppTypography.titleMedium
   )

   // Turns off the tonal colour overlay that Material3 applies to elevated surfaces
   val SurfaceElevationsDisabled: ProvidedValue<Boolean>
      /**
       * Builds a new ProvidedValue on each read. It has an effect only when passed to a
       * CompositionLocalProvider, and then only for the content inside that provider.
       */
      @Composable
      get() = LocalTonalElevationEnabled
         .provides(
            false
         )
}
