/*
 * Sorts OrderStatus values into finished, completed, cancelled-or-declined and in-progress groups.
 * The completed statuses are a subset of the finished ones, which also include DECLINED and
 * CANCELED. A status missing from both the finished and in-progress lists yields false from both
 * checks.
 */
package order.tracking

import app.order.codes.OrderStatus
import app.order.codes.OrderStatus.*

class OrderStatusChecker {

    fun isFinished(status: OrderStatus): Boolean {
        return when (status) {
            DECLINED,
            CANCELED,
            ASSUMED_COMPLETED,
            COMPLETED,
            DELIVERED -> true
            else -> false
        }
    }

    fun isCancelledOrDeclined(status: OrderStatus) =
        status in listOf(CANCELED, DECLINED)

    // A new list is built on each call, and only membership is checked.
    fun isInProgress(status: OrderStatus) = status in listOf(
        AWAITING_PAYMENT,
        PROCESSING,
        ACCEPTED,
        ORDER_READY,
        DUE_DATE_CHANGED,
        DUE_DATE_DELAYED,
        ON_ITS_WAY,
        ASSIGNING_DRIVER,
        DRIVER_ASSIGNED,
        DRIVER_AT_RESTAURANT,
        DRIVER_AT_CUSTOMER,
        PRE_ORDER_PENDING
    )

    fun isCompleted(status: OrderStatus): Boolean {
        return when (status) {
            ASSUMED_COMPLETED,
            COMPLETED,
            DELIVERED -> true
            else -> false
        }
    }
}
