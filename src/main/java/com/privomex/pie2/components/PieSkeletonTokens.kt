/*
 * Supplies skeleton placeholder styling: two fixed shapes, a theme shape, base and highlight
 * colors for three SkeletonColor variants, a preview box size, and animation specs for a repeating
 * shimmer and alpha changes. localSkeletonColors calls colors for each variant and wraps the
 * resulting map in a ProvidedValue for LocalSkeletonColors, for use with a
 * CompositionLocalProvider. The colors come from JetThemeValues each time they are read, while the
 * shapes and animation specs are fixed values created once.
 */
package com.privomex.pie2.components

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import app.theme3.JetThemeValues

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.DpSize

@Immutable
object PieSkeletonTokens {
    /**
     * RoundedCornerShape clamps each corner to half the shorter side, so this gives fully round
     * ends for any shape up to 200dp tall.
     */
    val pillShape: Shape = RoundedCornerShape(100.dp)

    val thinShape: Shape = RoundedCornerShape(2.dp)

    /**
     * A new map is built on each read, so it reflects the theme current at that point. Its keys
     * are the same three variants that colors handles.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val localSkeletonColors: ProvidedValue<Map<SkeletonColor, Colors>>
        get() {
            return LocalSkeletonColors.provides(
                mapOf(
                    SkeletonColor.Default to colors(color = SkeletonColor.Default),
                    SkeletonColor.Strong to colors(color = SkeletonColor.Strong),
                    SkeletonColor.Subtle to colors(color = SkeletonColor.Subtle),
                )
            )
        }

    @get:Composable
    @get:ReadOnlyComposable
    val defaultBoxShape: RoundedCornerShape
        get() = JetThemeValues.shapes.skeleton

    @Composable
    @ReadOnlyComposable
    fun colors(
        color: SkeletonColor
    ): Colors {
        return when (color) {
            SkeletonColor.Default -> {
                Colors(
                    baseColor = JetThemeValues.colors.skeletonBase,
                    highlightColor = JetThemeValues.colors.skeletonHighlight,
                )
            }

            SkeletonColor.Strong -> {
                Colors(
                    baseColor = JetThemeValues.colors.skeletonBaseStrong,
                    highlightColor = JetThemeValues.colors.skeletonHighlightStrong,
                )
            }

            SkeletonColor.Subtle -> {
                Colors(
                    baseColor = JetThemeValues.colors.skeletonBaseSubtle,
                    highlightColor = JetThemeValues.colors.skeletonHighlightSubtle,
                )
            }
        }
    }

    /** Size of the box skeleton shown in previews. */
    val sizeBox = DpSize(150.dp, 65.dp)

    @Immutable
    data class Colors(
        val baseColor: Color,
        val highlightColor: Color,
    )

    @Suppress("MagicNumber")
    val shimmerAnimation: InfiniteRepeatableSpec<Float> by lazy {
        infiniteRepeatable(
            animation = tween(
                durationMillis = 1700,
                delayMillis = 200
            ),
            repeatMode = RepeatMode.Restart,
        )
    }

    /**
     * Uses the default spring parameters.
     */
    val alphaAnimationSpec = spring<Float>()
}
