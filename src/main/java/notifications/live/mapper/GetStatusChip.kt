/*
 * Picks the status chip for a live order notification. A feature flag resolves the chip variant,
 * and only the Countdown variant goes further: it asks for the estimated due-time status, using
 * the minutes left until the order's current due date. A countdown chip carries the parsed due
 * time, and every other path gives the default icon.
 */
package notifications.live.mapper

import app.datetime2.TimeProvider2
import app.liveorder.StatusChipVariantFeature
import app.liveorder.StatusChipVariantFeature.StatusChipVariant
import app.orders.usecase.GetEstimatedDueTimeStatusUseCase
import app.orders.usecase.SafelyParseStringDateUseCase
import domain.live.DisplayLiveNotification
import domain.live.DisplayLiveNotification.StatusChip
import domain.live.DomainLiveOrder
import order.tracking.OrderDueTimeCalculator

internal class GetStatusChip(
    private val statusChipVariantFeature: StatusChipVariantFeature,
    private val safelyParseStringDateUseCase: SafelyParseStringDateUseCase,
    private val getEstimatedDueTimeStatusUseCase: GetEstimatedDueTimeStatusUseCase,
    private val orderTimeUtils: OrderDueTimeCalculator,
    private val timeProvider: TimeProvider2,
) {

    suspend operator fun invoke(domainLiveOrder: DomainLiveOrder): DisplayLiveNotification.StatusChip {
        // Time and Icon return early, so the date parsing and due-time lookups below run only for
        // Countdown.
        val esdueDueTimeStatus = when (statusChipVariantFeature.resolve()) {
            StatusChipVariant.Time -> return StatusChip.DefaultIcon
            StatusChipVariant.Icon -> return StatusChip.DefaultIcon
            StatusChipVariant.Countdown ->
                getEstimatedDueTimeStatusUseCase.getEstimatedDueTimeStatus(
                    domainLiveOrder.order,
                    orderTimeUtils.minutesUntilDue(
                        domainLiveOrder.order.statusInfo.currentDueDate
                    )
                )
        }
        val futureTime =
            safelyParseStringDateUseCase.parseDateSafely(domainLiveOrder.order.statusInfo.currentDueDate)
        // A countdown is only shown while the due time still lies ahead
        return if (futureTime > timeProvider.now() && esdueDueTimeStatus.isCountdown) {
            StatusChip.Countdown(futureTime)
        } else {
            StatusChip.DefaultIcon
        }
    }
}
