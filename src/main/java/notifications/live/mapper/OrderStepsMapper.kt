/*
 * Computes the step indicator, a list of Done and Pending steps, for a live order notification.
 * stepsForOrder picks one of three tables by isOrderCancelled and isOutOfStock. Each table returns
 * a Result: Disabled for cancelled or declined orders, an Update with the step list, or Unit.error
 * for statuses that table leaves without steps. The step count depends on the table, three or
 * four, so consumers must not assume a fixed length.
 */
package notifications.live.mapper

import app.order.codes.OrderStatus
import domain.live.DisplayLiveNotification.Progress
import domain.live.DisplayLiveNotification.Progress.Ongoing.Update.Step
import domain.live.DomainLiveOrder
import result.Result as Result2
import result.error
import result.success

@Suppress("LongMethod")
class OrderStepsMapper {
    /**
     * Default table: ORDER_READY and ASSUMED_COMPLETED show two of three steps done. All four
     * driver statuses return Unit.error.
     */
    private fun stepsForStatus(status: OrderStatus): Result2<Unit, Progress> = when (status) {
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> Progress.Disabled.success()
        OrderStatus.PROCESSING,
        OrderStatus.UNKNOWN,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.ACCEPTED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        -> Progress.Ongoing.Update(
            listOf(Step.Done, Step.Pending, Step.Pending)
        ).success()
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        -> Unit.error()
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> Progress.Ongoing.Update(
            List(3) { Step.Done }
        ).success()
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        -> Progress.Ongoing.Update(
            listOf(Step.Done, Step.Done, Step.Pending)
        ).success()
    }
    /**
     * Courier table: DRIVER_ASSIGNED and DRIVER_AT_RESTAURANT still show only the first step.
     * ON_ITS_WAY completes the second step, and DRIVER_AT_CUSTOMER and ORDER_READY return
     * Unit.error.
     */
    private fun stepsForCourierStatus(status: OrderStatus): Result2<Unit, Progress> = when (status) {
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> Progress.Disabled.success()
        OrderStatus.PROCESSING,
        OrderStatus.UNKNOWN,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.ACCEPTED,
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        -> Progress.Ongoing.Update(
            listOf(Step.Done, Step.Pending, Step.Pending)
        ).success()
        OrderStatus.ON_ITS_WAY
        -> Progress.Ongoing.Update(
            listOf(Step.Done, Step.Done, Step.Pending)
        ).success()
        OrderStatus.DRIVER_AT_CUSTOMER,
        OrderStatus.ORDER_READY,
        -> Unit.error()
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        OrderStatus.ASSUMED_COMPLETED,
        -> Progress.Ongoing.Update(
            List(3) { Step.Done }
        ).success()
    }
    fun stepsForOrder(domainLiveOrder: DomainLiveOrder) = with(domainLiveOrder.order) {
        val actualStatus = statusInfo.status
        // The combined check must come first, or orders with both flags set would fall into the
        // courier table. Example: ON_ITS_WAY with both flags true gives [Done, Done, Done,
        // Pending]; with isOutOfStock false it gives [Done, Done, Pending].
        if (isOrderCancelled && isOutOfStock) {
            stepsForMultiItemStatus(actualStatus)
        } else if (isOrderCancelled) {
            stepsForCourierStatus(actualStatus)
        } else {
            stepsForStatus(actualStatus)
        }
    }

    /**
     * Four-step table where driver statuses advance step by step. Only ORDER_READY returns
     * Unit.error.
     */
    private fun stepsForMultiItemStatus(status: OrderStatus): Result2<Unit, Progress> = when (status) {
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> Progress.Disabled.success()
        OrderStatus.PROCESSING,
        OrderStatus.UNKNOWN,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.ACCEPTED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        -> Progress.Ongoing.Update(
            listOf(Step.Done, Step.Pending, Step.Pending, Step.Pending)
        ).success()
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        -> Progress.Ongoing.Update(
            listOf(Step.Done, Step.Done, Step.Pending, Step.Pending)
        ).success()
        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        -> Progress.Ongoing.Update(
            listOf(Step.Done, Step.Done, Step.Done, Step.Pending)
        ).success()
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        OrderStatus.ASSUMED_COMPLETED,
        -> Progress.Ongoing.Update(
            List(4) { Step.Done }
        ).success()
        OrderStatus.ORDER_READY,
        -> Unit.error()
    }
}
