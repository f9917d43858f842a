/*
 * Maps an order's status to a progress icon id wrapped in a Result. Success carries an Int icon
 * id, and Unit.error means no icon applies. progressForOrder picks between two status tables by
 * isOrderCancelled, and the grocery flag it passes is read from isOrderDelivered.
 */
package notifications.live.mapper

import app.order.codes.OrderStatus
import domain.live.DomainLiveOrder
import result.Result as Result2
import result.error
import result.success

class OrderProgressMapper {

    /**
     * Used only when isOrderCancelled is true, and it never returns an error. The grocery flag
     * matters only for the middle group, where it picks the misc icon over the preparing icon.
     */
    private fun progressForStatusAndGrocery(status: OrderStatus, isGroceryOrder: Boolean): Result2<Unit, Int> = when (status) {
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> PieIcons.cancelledIcon.success()
        OrderStatus.PROCESSING,
        OrderStatus.UNKNOWN,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.ACCEPTED,
        OrderStatus.AWAITING_PAYMENT,
        -> PieIcons.asapIcon.success()
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ORDER_READY,
        -> if (isGroceryOrder) PieIcons.OrderStateIcons.miscIcon.success()
            else PieIcons.OrderStateIcons.preparingIcon.success()
        OrderStatus.DRIVER_AT_CUSTOMER,
        OrderStatus.ON_ITS_WAY,
        -> PieIcons.onItsWayIcon.success()
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        OrderStatus.ASSUMED_COMPLETED,
        -> PieIcons.celebrateIcon.success()
    }

    fun progressForStatus(status: OrderStatus): Result2<Unit, Int> = when (status) {
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> PieIcons.cancelledIcon.success()
        OrderStatus.PROCESSING,
        OrderStatus.UNKNOWN,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.ACCEPTED,
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.ASSIGNING_DRIVER,
        -> PieIcons.asapIcon.success()
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        -> Unit.error()
        OrderStatus.ORDER_READY,
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        OrderStatus.ASSUMED_COMPLETED,
        -> PieIcons.celebrateIcon.success()
    }

    fun progressForOrder(domainLiveOrder: DomainLiveOrder) = with(domainLiveOrder.order) {
        val actualStatus = statusInfo.status
        // Example: isOrderCancelled true, isOrderDelivered true and DRIVER_ASSIGNED give the misc
        // icon. With isOrderCancelled false, the same status gives Unit.error.
        val isGroceryOrder = isOrderDelivered
        when {
            isOrderCancelled -> progressForStatusAndGrocery(actualStatus, isGroceryOrder)
            else -> progressForStatus(actualStatus)
        }
    }
}
