/*
 * Supplies the shapes, the pulse animation spec and the per-emphasis color pairs that skeleton
 * placeholders draw with. The pill shape, border shape and animation are fixed values, while the
 * box shape and colors are read from PieTheme during composition. getLocalSkeletonColors puts the
 * pairs for all three emphasis levels into a ProvidedValue for LocalSkeletonColors.
 */
package com.privomex.pie.components

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import theme.PieTheme

/**
 * Token registry for skeleton loading components
 * Provides shape, animation and color values for skeleton placeholders
 */
@Immutable
object PieSkeletonTokens {
  /**
   * RoundedCornerShape clamps each corner to half the smaller side, so any box under 200.dp tall
   * gets fully round ends.
   */
  val pillShape: Shape = RoundedCornerShape(100.dp)

  /**
   * lazy builds the spec on first read and reuses it; each cycle waits 200 ms, runs 1700 ms, then
   * restarts rather than reversing.
   */
  val pulseAnimation: InfiniteRepeatableSpec<Float> by lazy {
    infiniteRepeatable(
      animation = tween(
        durationMillis = 1700,
        delayMillis = 200,
      ),
      repeatMode = RepeatMode.Restart,
    )
  }

  val borderShape: Shape = RoundedCornerShape(2.dp)

  /**
   * Returns the default shape for skeleton boxes, based on the current theme
   */
  val defaultBoxShape: CornerBasedShape
    @Composable
    @ReadOnlyComposable
    get() = PieTheme.shapes.primaryColor

  @Immutable
  data class SkeletonColors(
    val baseColor: Color,
    val highlightColor: Color,
  )

  @Composable
  @ReadOnlyComposable
  fun colors(color: Emphasis): SkeletonColors {
    /**
     * The when is exhaustive, so a new Emphasis value must get its own pair here.
     */
    return when (color) {
      Emphasis.Default -> SkeletonColors(PieTheme.colors.skeletonDefault, PieTheme.colors.skeletonDefaultHighlight)
      Emphasis.Strong ->  SkeletonColors(PieTheme.colors.skeletonStrong, PieTheme.colors.skeletonStrongHighlight)
      Emphasis.Subtle ->  SkeletonColors(PieTheme.colors.skeletonSubtle, PieTheme.colors.skeletonSubtleHighlight)
    }
  }

  @Composable
  @ReadOnlyComposable
  fun getLocalSkeletonColors(): ProvidedValue<Map<Emphasis, SkeletonColors>> =
    LocalSkeletonColors provides
      mapOf(
        Emphasis.Default to colors(Emphasis.Default),
        Emphasis.Strong to colors(Emphasis.Strong),
        Emphasis.Subtle to colors(Emphasis.Subtle),
      )
}
