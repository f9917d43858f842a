/*
 * Maps each order rating and its selected state to an emoji icon, to theme colors for the icon
 * background, icon foreground and label, and to two fixed sizes. The icon choice depends only on
 * the rating and the selection. The color functions read JetThemeValues, so they can only be
 * called from composable code. textColor hands its light-theme selected case to
 * iconForegroundColor, so a selected label and its icon share the rating's content color.
 */
package app.orders.review

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.order.model.OrderRating
import app.theme3.JetThemeValues
import drawables.PieIconIds

internal object EmojiRatingStyles {

    /**
     * Two fixed sizes for callers to use; nothing in this object chooses between them.
     */
    val smallSize: Dp = 48.dp
    val largeSize: Dp = 82.dp

    /**
     * A selected rating gets the filled variant of the same face. For example, Great with selected
     * set gives the filled excited face. Because this when is returned as a value, it must cover
     * every OrderRating case, so a new rating will not compile until it has a branch here.
     */
    fun getRatingIconRes(rating: OrderRating, selected: Boolean): Int {
        return when (rating) {
            OrderRating.Great -> {
                if (selected) {
                    PieIconIds.ic_pie_people_face_excited_filled
                } else {
                    PieIconIds.ic_pie_people_face_excited
                }
            }

            OrderRating.Alright -> {
                if (selected) {
                    PieIconIds.ic_pie_people_face_happy_filled
                } else {
                    PieIconIds.ic_pie_people_face_happy
                }
            }

            OrderRating.Poor -> {
                if (selected) {
                    PieIconIds.ic_pie_people_face_neutral_filled
                } else {
                    PieIconIds.ic_pie_people_face_neutral
                }
            }
        }
    }

    /**
     * Only a selected icon gets a background specific to its rating; every unselected rating
     * shares containerDefault.
     */
    @Composable
    fun iconBackgroundColor(rating: OrderRating, selected: Boolean): Color {
        return if (selected) {
            when (rating) {
                OrderRating.Great -> JetThemeValues.colors.ratingGreatBackground
                OrderRating.Alright -> JetThemeValues.colors.ratingAlrightBackground
                OrderRating.Poor -> JetThemeValues.colors.ratingPoorBackground
            }
        } else {
            JetThemeValues.colors.containerDefault
        }
    }

    /**
     * In dark theme every rating uses contentDark; in light theme the color follows the rating,
     * for example Poor gives ratingPoorContent.
     */
    @Composable
    fun iconForegroundColor(rating: OrderRating, selected: Boolean): Color {
        return if (JetThemeValues.isDarkTheme) {
            JetThemeValues.colors.contentDark
        } else {
            when (rating) {
                OrderRating.Great -> JetThemeValues.colors.ratingGreatContent
                OrderRating.Alright -> JetThemeValues.colors.ratingAlrightContent
                OrderRating.Poor -> JetThemeValues.colors.ratingPoorContent
            }
        }
    }

    /**
     * An unselected label always uses contentDefault. A selected label in dark theme takes the
     * rating content color directly, which differs from the icon's contentDark.
     */
    @Composable
    fun textColor(rating: OrderRating, selected: Boolean): Color {
        return when {
            !selected -> JetThemeValues.colors.contentDefault
            JetThemeValues.isDarkTheme -> {
                when (rating) {
                    OrderRating.Great -> JetThemeValues.colors.ratingGreatContent
                    OrderRating.Alright -> JetThemeValues.colors.ratingAlrightContent
                    OrderRating.Poor -> JetThemeValues.colors.ratingPoorContent
                }
            }

            else -> iconForegroundColor(rating = rating, selected = true)
        }
    }
}
