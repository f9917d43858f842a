/*
 * Holds the rating component's design tokens: a theme-driven color, three star icon ids, a map
 * from fill fraction to icon, and per-size icon and track widths. Only the color reads the current
 * theme, so it must be read in composition. The other tokens are fixed values or functions of
 * IconSize.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import drawables.PieIconIds

@Immutable
object PieRatingTokens {

    /**
     * A read-only composable getter can be read during composition and returns the theme's current
     * primary color.
     */
    @get:ReadOnlyComposable
    @get:Composable
    val color: Color
        get() = JetThemeValues.colors.primary

    object RatingStarIcons {
        val outlineStarIcon: Int = PieIconIds.ic_pie_reaction_star

        val halfStarIcon: Int = PieIconIds.ic_pie_reaction_star_half_filled

        val filledStarIcon: Int = PieIconIds.ic_pie_reaction_star_filled
    }

    // Star icon to show for a given fill fraction
    val iconByFill: Map<Float, Int> = mapOf(
        0f to RatingStarIcons.outlineStarIcon,
        0.5f to RatingStarIcons.halfStarIcon,
        1f to RatingStarIcons.filledStarIcon
    )

    /**
     * Medium follows PieIconTokens.DefaultIconSize, while the other sizes are fixed here.
     */
    fun iconSize(size: IconSize): Dp = when (size) {
        IconSize.ExtraExtraLarge -> 56.dp
        IconSize.ExtraLarge -> 40.dp
        IconSize.Large -> 32.dp
        IconSize.Medium -> PieIconTokens.DefaultIconSize
        IconSize.Small -> 20.dp
        IconSize.ExtraSmall -> 16.dp
    }

    /**
     * The track widens with size, from 80.dp at ExtraSmall to 280.dp at ExtraExtraLarge. This when
     * is an expression, so it must be exhaustive, and a new IconSize needs a branch here and in
     * iconSize.
     */
    fun trackWidth(size: IconSize): Dp = when (size) {
        IconSize.ExtraExtraLarge -> 280.dp
        IconSize.ExtraLarge -> 200.dp
        IconSize.Large -> 160.dp
        IconSize.Medium -> 120.dp
        IconSize.Small -> 100.dp
        IconSize.ExtraSmall -> 80.dp
    }
}
