/*
 * Maps an order and its list position into display data for an order card. Names, ids, timestamp
 * and the raw total are copied directly. Status text, description and date come from the resource
 * provider, and the currency formatter also renders the total as text.
 */
package mappers

import app.basket5.Order
import app.orders.DisplayOrderData
import currency.CurrencyFormatter
import orders.model.OrderResourceProvider

class OrderCardMapper(
    private val orderResourceProvider: OrderResourceProvider,
    private val moneyFormatter: CurrencyFormatter
) {

    fun toOrderCard(order: Order, position: Int) = with(order) {
        DisplayOrderData(
            positionDisplayed = position,
            restaurantName = restaurantInfo.name,
            restaurantLogoUrl = restaurantInfo.images?.thumbnail?.uri.orEmpty(),
            orderStatus = statusInfo.status,
            orderStatusText = orderResourceProvider.getOrderStatusText(order),
            orderStatusDescription = orderResourceProvider.getOrderStatusDescription(order),
            orderItemsNumber = basketInfo.items.size,
            orderTotalPrice = moneyFormatter.format(basketInfo.total),
            orderDate = orderResourceProvider.getOrderDate(order),
            orderNumber = order.friendlyId,
            orderId = order.id,
            orderTimestamp = order.timestamp,
            orderTotal = basketInfo.total
        )
    }
}
