/*
 * Builds two live-order fixtures: one PROCESSING with the placed label, and one ACCEPTED with the
 * accepted label plus a time window. OrderListPreviewProvider lists both ahead of the completed
 * orders. Each orderId comes from Random.nextInt once, when the object is first used.
 */
package app.preview.orders

import app.prileno.buttons.OrderItem
import app.orders.resources.OrdersStringResourceIds
import kotlin.random.Random

object ActiveOrderPreviews {
    /**
     * Leaves stringArgs at its default, so the placed label gets no argument. Restaurant, basket
     * and timestamp match acceptedOrder.
     */
    val placedOrder = OrderItem.LiveOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = app.order.codes.OrderStatus.PROCESSING,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50",
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_order_status_placed_list,
        ),
        onOrderClickAction = ::onPlacedAction,
        orderTimestamp = "Today",
    )

    /**
     * stringArgs hands the accepted-status string resource one preformatted time window. The
     * text is passed as a single string and is never parsed into times.
     */
    val acceptedOrder = OrderItem.LiveOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = app.order.codes.OrderStatus.ACCEPTED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50",
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_order_status_accepted_list,
            stringArgs = "18:50 - 19:10",
        ),
        onOrderClickAction = ::onAcceptedAction,
        orderTimestamp = "Today",
    )

    /**
     * No-op handlers whose (Context, Int) signature lets the :: references fit onOrderClickAction.
     * Both arguments are ignored, so tapping either preview does nothing.
     */
    private fun onAcceptedAction(context: android.content.Context, index: Int) { /* No action in preview */ }
    private fun onPlacedAction(context: android.content.Context, index: Int) { /* No action in preview */ }
}
