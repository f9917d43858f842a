/*
 * Chooses a ripple configuration for a component from a style value, with get as the only public
 * entry point. Depending on the style, get either tints the ripple with a caller-supplied colour
 * or picks a palette colour from the selection and destructive flags. A caller-supplied colour can
 * be paired with one of two fixed alpha sets, which init builds once. The palette-based
 * configurations read AppTheme.colors on every call.
 */
package app.theme3

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.ripple.RippleAlpha

object PieRippleStyles {
   private val strongAlphas: RippleAlpha
   private val softAlphas: RippleAlpha
   private val brand: RippleConfiguration
      @Composable
      @ReadOnlyComposable
      get() = RippleConfiguration(
         AppTheme.colors.brand
      )
   private val error: RippleConfiguration
      @Composable
      @ReadOnlyComposable
      get() = RippleConfiguration(
         AppTheme.colors.error
      )
   private val formOff: RippleConfiguration
      @Composable
      @ReadOnlyComposable
      get() = RippleConfiguration(
         AppTheme.colors.formOff
      )
   @Composable
   @ReadOnlyComposable
   private fun default(color: Color): RippleConfiguration {
      // No RippleAlpha is passed here, so this ripple keeps the default alpha values.
      return RippleConfiguration(
         color
      )
   }

   @Composable
   @ReadOnlyComposable
   private fun softAlpha(color: Color): RippleConfiguration {
      return RippleConfiguration(color, softAlphas)
   }

   @Composable
   @ReadOnlyComposable
   private fun strongAlpha(color: Color): RippleConfiguration {
      return RippleConfiguration(color, strongAlphas)
   }

   @Composable
   @ReadOnlyComposable
   private fun toggleable(selected: Boolean, destructive: Boolean = false): RippleConfiguration {
      val rippleStyle: RippleConfiguration
      if (destructive) {
         rippleStyle = PieRippleStyles.error
      } else if (selected) {
         rippleStyle = PieRippleStyles.brand
      } else {
         rippleStyle = PieRippleStyles.formOff
      }

      return rippleStyle
   }

   @Composable
   @ReadOnlyComposable
   fun get(style: TextStyleTypeEnum, color: Color = LocalContentColor.current, selected: Boolean = false, destructive: Boolean = false): RippleConfiguration {
      val rippleStyle: RippleConfiguration = when (style) {
         TextStyleTypeEnum.Default -> default(color)
         TextStyleTypeEnum.SoftAlpha -> {
            softAlpha(color)
         }

         TextStyleTypeEnum.StrongAlpha -> {
            strongAlpha(color)
         }

         TextStyleTypeEnum.Toggleable -> {
            toggleable(selected, destructive)
         }
      }

      return rippleStyle
   }

   init {
      // The values follow RippleAlpha's dragged, focused, hovered, pressed order. In the strong
      // set the hover value is half the others, 0.2 against 0.4. In the soft set it is 0.1 against
      // 0.24.
      strongAlphas = RippleAlpha(0.4f, 0.4f, 0.2f, 0.4f)
      softAlphas = RippleAlpha(0.24f, 0.24f, 0.1f, 0.24f)
   }
}
