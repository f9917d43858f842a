/*
 * Holds the fields shown for one order: its position, restaurant name and logo, status with its
 * text and description identifiers, item count, date, number, id and timestamp, and its total as
 * text and as a number.
 */
package app.orders

import app.linkify.UiText
import app.order.codes.OrderStatus
import identity.Identifier

data class DisplayOrderData(
    val positionDisplayed: Int,
    val restaurantName: String,
    val restaurantLogoUrl: String,
    val orderStatus: OrderStatus,
    val orderStatusText: Identifier,
    val orderStatusDescription: Identifier,
    val orderItemsNumber: Int,
    val orderTotalPrice: String,
    val orderDate: UiText?,
    val orderNumber: String,
    val orderId: String,
    val orderTimestamp: String,
    val orderTotal: Double
)
