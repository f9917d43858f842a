package app.preview.orders

import app.prileno.buttons.OrderItem
import app.orders.resources.OrdersStringResourceIds
import random.Random2

/**
 * Live-order fixtures take only a primary action and no secondary action, review area, badge or
 * rating fields. Their ids are drawn once per process, as in SampleOrders.
 */
object ActiveOrderPreviews {
    val placedOrder = OrderItem.LiveOrder(
        id = Random2.next().toString(),
        status = app.order.codes.OrderStatus.PROCESSING,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50",
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_order_status_placed_list,
        ),
        primaryAction = ::onPlacedAction,
        dateLabel = "Today",
    )

    /**
     * labelArguments hands the accepted-status string resource one preformatted time window. The
     * text is passed as a single string and is never parsed into times.
     */
    val acceptedOrder = OrderItem.LiveOrder(
        id = Random2.next().toString(),
        status = app.order.codes.OrderStatus.ACCEPTED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50",
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_order_status_accepted_list,
            labelArguments = "18:50 - 19:10",
        ),
        primaryAction = ::onAcceptedAction,
        dateLabel = "Today",
    )

    private fun onAcceptedAction(context: android.content.Context, index: Int) { /* No action in preview */ }
    private fun onPlacedAction(context: android.content.Context, index: Int) { /* No action in preview */ }
}
