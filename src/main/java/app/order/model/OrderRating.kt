/*
 * Maps a float rating onto three fixed levels, each with its numeric value and descriptor text.
 */
package app.order.model

import app.linkify.UiText
import app.resources.orders.OrdersStrings

sealed class OrderRating(
    val value: Float,
    val descriptor: UiText
) {
    data object Great : OrderRating(
        value = 5f,
        descriptor = UiText.fromResource(OrdersStrings.orders_review_order_5stars_descriptor)
    )

    data object Alright : OrderRating(
        value = 4f,
        descriptor = UiText.fromResource(OrdersStrings.orders_review_order_3stars_descriptor)
    )

    data object Poor : OrderRating(
        value = 3f,
        descriptor = UiText.fromResource(OrdersStrings.orders_review_order_2stars_descriptor)
    )

    companion object {
        /**
         * At or below 0 gives null, up to 3 gives Poor, below 5 gives Alright, 5 or more gives
         * Great; 4.5 gives Alright. NaN fails every comparison and reaches the last null.
         */
        fun fromValue(value: Float): OrderRating? {
            return if (value <= 0f) null
            else if (value <= 3f) {
                Poor
            } else if (value < 5f) {
                Alright
            } else if (value >= 5f) {
                Great
            } else null
        }
    }
}
