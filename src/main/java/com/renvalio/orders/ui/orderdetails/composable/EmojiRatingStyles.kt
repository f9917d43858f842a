/*
 * Maps an order rating, a selected flag and a sheet size to the look of a rating face: icon size,
 * drawable id, icon background and foreground colours, and tag background colour. Each function is
 * a separate lookup with no shared state. The colour functions are @Composable because they read
 * JetThemeValues, so they must be called during composition inside the theme. Every `when` covers
 * Poor, Alright and Great.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.order.model.OrderRating
import app.theme3.JetThemeValues
import drawables.PieIconIds

internal object EmojiRatingStyles {

    /**
     * Medium gives 40dp and Large gives 48dp. Because the `when` is an expression it must be
     * exhaustive, so a new SheetSize case needs a branch here.
     */
    fun iconSize(size: SheetSize): Dp = when (size) {
        SheetSize.Medium -> 40.dp
        SheetSize.Large -> 48.dp
    }

    fun iconResource(rating: OrderRating, selected: Boolean): Int = when (rating) {
        // Poor uses the neutral face. Selection switches each face to its filled variant.
        OrderRating.Poor ->
            if (selected) PieIconIds.ic_pie_people_face_neutral_filled
            else PieIconIds.ic_pie_people_face_neutral
        OrderRating.Alright ->
            if (selected) PieIconIds.ic_pie_people_face_happy_filled
            else PieIconIds.ic_pie_people_face_happy
        OrderRating.Great ->
            if (selected) PieIconIds.ic_pie_people_face_excited_filled
            else PieIconIds.ic_pie_people_face_excited
    }

    @Composable
    fun iconBackgroundColor(rating: OrderRating, selected: Boolean): Color = if (selected) {
        when (rating) {
            // Only Poor and Great have dark-theme background variants. Alright
            // uses the same colour in both themes.
            OrderRating.Poor -> if (JetThemeValues.isDarkTheme) JetThemeValues.colors.neutralBackgroundDark else JetThemeValues.colors.neutralBackground
            OrderRating.Alright -> JetThemeValues.colors.happyBackground
            OrderRating.Great -> if (JetThemeValues.isDarkTheme) JetThemeValues.colors.excitedBackgroundDark else JetThemeValues.colors.excitedBackground
        }
    } else {
        JetThemeValues.colors.iconBackgroundDefault
    }

    // In dark theme the foreground stays the default colour regardless of selection.
    @Composable
    fun iconForegroundColor(rating: OrderRating, selected: Boolean): Color = if (JetThemeValues.isDarkTheme) {
        JetThemeValues.colors.iconForegroundDefault
    } else if (selected) {
        when (rating) {
            OrderRating.Poor -> JetThemeValues.colors.neutralForeground
            OrderRating.Alright -> JetThemeValues.colors.happyForeground
            OrderRating.Great -> JetThemeValues.colors.excitedForeground
        }
    } else {
        JetThemeValues.colors.iconForegroundDefault
    }

    @Composable
    fun tagBackgroundColor(rating: OrderRating): Color = when (rating) {
        OrderRating.Poor -> JetThemeValues.colors.neutralBackground
        OrderRating.Alright -> JetThemeValues.colors.happyBackground
        OrderRating.Great -> JetThemeValues.colors.excitedBackground
    }
}
