/*
 * Gathers the design values for a bottom sheet: colors, paddings, elevations, shapes, sizes,
 * button variants and width fractions. Most values are read-only composable getters that read the
 * current JetThemeValues on each access, so they must be read during composition and follow the
 * active theme. The fixed Dp sizes, variants and screenWidthFraction need no composition. Some
 * derived values reuse others, such as the header background built from colors.backgroundColor.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import app.theme3.JetThemeValues

import app.ui.Elevation
import app.ui.Orientation
import app.ui.Screen2
import app.ui.ScreenSize
import com.privomex.pie.utils.fontScaled
import app.ui.withTopPadding

@Immutable
internal object PieBottomSheetTokens {
  @Immutable
  data class Colors(
    val backgroundColor: Color,
    val contentColor: Color,
    val scrimColor: Color,
  )

  /**
   * Builds a fresh Colors from the current theme on every read.
   */
  val colors: Colors
    @ReadOnlyComposable @Composable get() = Colors(
      backgroundColor = JetThemeValues.colors.backgroundDefault,
      contentColor = JetThemeValues.colors.contentDefault,
      scrimColor = JetThemeValues.colors.scrim,
    )

  @Immutable
  object Contents {
    val illustrationPaddingValues: PaddingValues
      @ReadOnlyComposable @Composable
      get() = JetThemeValues.spacings.large.let { spacingXL ->
        PaddingValues(bottom = spacingXL)
      }

    // Fixed illustration heights per size class; the expanded height is the smallest of the three.
    val compactIllustrationHeight: Dp = 154.dp
    val mediumIllustrationHeight: Dp = 180.dp
    val expandedIllustrationHeight: Dp = 120.dp
  }

  /**
   * Horizontal padding only, with the large spacing on both sides; vertical padding stays zero.
   */
  @ReadOnlyComposable @Composable
  fun contentPaddingValues(): PaddingValues = JetThemeValues.spacings.large.let { spacingXL ->
    PaddingValues(start = spacingXL, end = spacingXL)
  }

  val defaultHeaderBackground: Brush
    @ReadOnlyComposable @Composable get() = SolidColor(colors.backgroundColor)

  val elevationTop: Elevation
    @ReadOnlyComposable @Composable get() = JetThemeValues.elevations.elevation05
  val elevationBottom: Elevation
    @ReadOnlyComposable @Composable get() = JetThemeValues.elevations.elevation02
  val shape: Shape
    @ReadOnlyComposable @Composable get() = JetThemeValues.shapes
      .large
      .withTopPadding()

  @Immutable
  object Title {
    @ReadOnlyComposable @Composable
    fun paddingValues(shouldDisplayClose: Boolean): PaddingValues {
      val spacingXL = JetThemeValues.spacings.large
      val top = if (shouldDisplayClose) 6.dp else 18.dp
      val bottom = 18.dp
      return PaddingValues(start = spacingXL, top = top, end = spacingXL, bottom = bottom)
    }

    // Default icon size passed through fontScaled.
    val IconSize: Dp
      @ReadOnlyComposable @Composable get() = PieIconTokens.DefaultIconSize
        .fontScaled()
    val textStyle: TextStyle
      @ReadOnlyComposable @Composable get() = JetThemeValues.typography
        .title
    val color: Color
      @ReadOnlyComposable @Composable get() = JetThemeValues.colors.contentDefault
    val contentSpacing: Dp
      @ReadOnlyComposable @Composable get() = JetThemeValues.spacings.large
  }

  @Immutable
  object PullTab {
    val paddingValues: PaddingValues
      @ReadOnlyComposable @Composable
      get() {
        val spacingXL = JetThemeValues.spacings.large
        return PaddingValues(vertical = spacingXL)
      }

    /**
     * Fixed 32dp by 4dp handle size that does not depend on the theme.
     */
    val size: DpSize = DpSize(32.dp, 4.dp)
    val color: Color
      /**
       * The first argument of copy is alpha, so the tab uses the subdued content color at half
       * opacity.
       */
      @ReadOnlyComposable @Composable get() = JetThemeValues.colors.contentSubdued.copy(0.5f)
    val shape: Shape
      @ReadOnlyComposable @Composable get() = JetThemeValues.shapes.small
  }

  val mediumSize: ComponentSize2 = ComponentSize2.Medium

  val primaryVariant: ButtonVariant2 = ButtonVariant2.Primary

  val ghostVariant: ButtonVariant2 = ButtonVariant2.Ghost
  val maxWidth: Dp = 768.dp

  /**
   * Fraction of screen width the sheet takes: phone portrait 1, phone landscape 0.85, tablet
   * portrait 0.85, tablet landscape 0.5. Any orientation other than Portrait takes the second
   * value.
   */
  fun screenWidthFraction(screen: Screen2): Float =
      when (screen.size) {
        ScreenSize.Phone -> if (screen.orientation == Orientation.Portrait) 1f else 0.85f
        ScreenSize.Tablet -> if (screen.orientation == Orientation.Portrait) 0.85f else 0.5f
      }
}
