package orderwrapper

import app.basket5.Order
import app.linkify.UiText

/**
 * Gives the title of an order's summary in the help centre (OrderSummary.create): the name of the
 * restaurant the order is from.
 */
class OrderWrapperResourceProvider {
    fun createTitle(order: Order): UiText = UiText.fromString(order.restaurantInfo.name)
}
