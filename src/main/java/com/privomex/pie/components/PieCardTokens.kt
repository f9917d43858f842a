/*
 * Maps a card's ButtonStyle2 variant and ControlAvailability state to border, colors, shadow and
 * shape, all read from JetTheme during composition. Outline variants get a border but no shadow,
 * while the filled variants get a shadow and no border; the Inverse pair uses inverse colors. Each
 * getter is ReadOnlyComposable, so it only reads theme values and can be called from inside other
 * composables.
 */
package com.privomex.pie.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import com.privomex.pie.utils.lineThickness
import theme.JetTheme

/**
 * Internal tokens definitions for card components in Pie.
 */
object PieCardTokens {

  /**
   * Shared width for both outlined borders.
   */
  internal val borderWidth = lineThickness

  @Composable
  @ReadOnlyComposable
  fun borderStroke(variant: ButtonStyle2): BorderStroke? = when (variant) {
    ButtonStyle2.Default, ButtonStyle2.Inverse -> null
    ButtonStyle2.Outline -> BorderStroke(borderWidth, JetTheme.colors.outline)
    ButtonStyle2.InverseOutline -> BorderStroke(borderWidth, JetTheme.colors.contentInverseOutline)
  }

  @Composable
  @ReadOnlyComposable
  fun colors(state: ControlAvailability, variant: ButtonStyle2): Colors {
    return when (variant) {
      ButtonStyle2.Default, ButtonStyle2.Outline -> Colors(
        backgroundColor = when (state) {
          ControlAvailability.Default -> JetTheme.colors.surface
          // Disabled uses the same container color for both variant groups; only the ripple and
          // text colors still follow the variant.
          ControlAvailability.Disabled -> JetTheme.colors.containerDisabled
        },
        rippleColor = JetTheme.colors.activeOverlay,
        textColor = JetTheme.colors.onSurface,
      )
      ButtonStyle2.Inverse, ButtonStyle2.InverseOutline -> Colors(
        backgroundColor = when (state) {
          ControlAvailability.Default -> JetTheme.colors.containerInverse
          ControlAvailability.Disabled -> JetTheme.colors.containerDisabled
        },
        rippleColor = JetTheme.colors.activeOverlayInverse,
        textColor = JetTheme.colors.contentInverse,
      )
    }
  }

  @Composable
  @ReadOnlyComposable
  fun elevation(variant: ButtonStyle2): List<Shadow>? = when (variant) {
    ButtonStyle2.Default, ButtonStyle2.Inverse -> JetTheme.elevations.elevationCard
    ButtonStyle2.Outline, ButtonStyle2.InverseOutline -> null
  }

  @get:Composable
  @get:ReadOnlyComposable
  val shape: Shape
    get() = JetTheme.shapes.card

  /**
   * Bundles the three colors that colors() resolves so callers receive them together.
   */
  @Immutable
  data class Colors(
    val backgroundColor: Color,
    val rippleColor: Color,
    val textColor: Color,
  )
}
