/*
 * Decides whether a live order notification carries the out-of-stock notice. The notice is built
 * only when isOrderDelivered and hasItemsOrNotes are both true and the status is one of the six
 * listed as active. Otherwise the result is null.
 */
package notifications.live.mapper

import app.liveorder.ProgressNotificationStrings
import app.linkify.UiText
import app.order.codes.OrderStatus
import domain.live.DisplayLiveNotification
import domain.live.DomainLiveOrder

class OutOfStockActionMapper {

    /**
     * This exhaustive when forces each new status into a group. Example: DRIVER_ASSIGNED with both
     * flags true yields the notice, while ON_ITS_WAY or AWAITING_PAYMENT yields null.
     */
    private fun OrderStatus.isActiveStatus() = when (this) {
        OrderStatus.ACCEPTED,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.DRIVER_ASSIGNED,
        -> true

        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.CANCELED,
        OrderStatus.COMPLETED,
        OrderStatus.DECLINED,
        OrderStatus.DELIVERED,
        OrderStatus.DRIVER_AT_CUSTOMER,
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ON_ITS_WAY,
        OrderStatus.ORDER_READY,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.PROCESSING,
        OrderStatus.UNKNOWN,
        -> false
    }

    fun outOfStockAction(domainLiveOrder: DomainLiveOrder): DisplayLiveNotification.OutOfStock? {
        val isOrderDelivered = domainLiveOrder.order.isOrderDelivered
        val hasItemsOrNotes = domainLiveOrder.order.hasItemsOrNotes
        return if (isOrderDelivered &&
            hasItemsOrNotes &&
            domainLiveOrder.order.statusInfo.status.isActiveStatus()
        ) {
            DisplayLiveNotification.OutOfStock(
                UiText.resource(ProgressNotificationStrings.progress_notifications_out_stock)
            )
        } else null
    }
}
