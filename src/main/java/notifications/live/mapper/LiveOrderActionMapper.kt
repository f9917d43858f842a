/*
 * Chooses the single action button a live order notification shows, from the order status and its
 * flags. actionForOrder switches on the status, and reviewAction and openMapsAction build the
 * concrete NotificationAction values. Any branch may yield null, so callers must handle a
 * notification with no action.
 */
package notifications.live.mapper

import app.basket5.Order
import app.linkify.UiText
import app.liveorder.ProgressNotificationStrings
import app.order.codes.OrderStatus
import app.orders.resources.OrdersStringResourceIds
import app.ordersummary.OrderSummaryStrings
import domain.live.DisplayLiveNotification.NotificationAction
import domain.live.DomainLiveOrder
import drawables.PieIconIds

class LiveOrderActionMapper {

    private fun reviewAction() = NotificationAction.LeaveAReview(
        UiText.resource(OrdersStringResourceIds.orders_leave_review_button),
        PieIconIds.ic_pie_restaurant_review,
    )

    /**
     * Returns null when the restaurant address has no location, so active statuses can still end
     * up with no action.
     */
    private fun openMapsAction(order: Order) = order.restaurantInfo.address.location
        ?.let { geoPosition ->
            NotificationAction.OpenInMaps(
                UiText.resource(OrderSummaryStrings.order_summary_open_maps),
                PieIconIds.ic_pie_location_geolocation,
                geoPosition,
                order.restaurantInfo.name,
            )
        }

    fun actionForOrder(domainLiveOrder: DomainLiveOrder): NotificationAction? {
        val order = domainLiveOrder.order
        return when (order.statusInfo.status) {
            // On his way, driver assigned, preparing, pre-orders, assigning
            OrderStatus.ACCEPTED,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.DRIVER_AT_CUSTOMER,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.ON_ITS_WAY,
            OrderStatus.ORDER_READY,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.PROCESSING,
            OrderStatus.UNKNOWN,
            -> {
                // Default (open Maps), and chat for deliveries
                if (!order.isOrderCancelled) {
                    // While isOrderCancelled is false, maps is always the choice and chat is never
                    // checked, even if maps comes back null. Chat is only reached when
                    // isOrderCancelled is true.
                    openMapsAction(order)
                } else if (
                    domainLiveOrder.domainLiveDorleNiaInfo.chatAvailable &&
                    !domainLiveOrder.domainLiveDorleNiaInfo.chatId.isNullOrBlank()
                ) {
                    // Chat needs both chatAvailable and a non-blank chatId. If either is missing,
                    // the branch falls through to null.
                    NotificationAction.ChatWithCourier(
                        UiText.resource(ProgressNotificationStrings.progress_notifications_chat_with_courier),
                        PieIconIds.ic_pie_chat_chat,
                        domainLiveOrder.domainLiveDorleNiaInfo.chatId,
                    )
                } else {
                    null
                }
            }
            // Cancelled or declined
            OrderStatus.CANCELED, OrderStatus.DECLINED -> {
                NotificationAction.TrySomewhereElse(
                    UiText.resource(OrdersStringResourceIds.orders_try_elsewhere_button),
                    PieIconIds.ic_pie_functionality_search
                )
            }
            // COMPLETED and DELIVERED produce the same review action.
            OrderStatus.COMPLETED -> {
                reviewAction()
            }
            OrderStatus.DELIVERED -> {
                reviewAction()
            }
            OrderStatus.ASSUMED_COMPLETED -> {
                // Traced cases: isOrderCancelled true and isOutOfStock false gives review;
                // isOrderCancelled false gives maps, which is null without a location;
                // isOrderCancelled true and isOutOfStock true gives null.
                if (!order.isOutOfStock && order.isOrderCancelled) {
                    reviewAction()
                } else if (!order.isOrderCancelled) {
                    openMapsAction(order)
                } else null
            }
        }
    }
}
