/*
 * Builds the due-time text for an order. getEstimatedDueTimeLabel parses the due date once and
 * builds both a status-based label and a start–end range from the estimated completion window. It
 * then returns one of them, chosen by the delco flag and two feature flags. All formatting goes
 * through dateResolver, using the zone read from the date provider on each call.
 */
package app.orders.usecase

import app.basket5.DateTimeRange
import app.basket5.OrderStatusInfo
import app.data.TimestampFormatter
import app.datetime2.DateProvider
import app.linkify.UiText
import app.order.codes.OrderStatus
import app.garrevik.EtaCountdownFeature
import app.orders.feature.OrdersTimeBandFeatures

class EstimatedDueTimeFormatter(
    private val dateResolver: TimestampFormatter,
    private var timer: DateProvider,
    private val safelyParseStringDateUseCase: SafelyParseStringDateUseCase,
    private val ordersEtaCountdownFeature: EtaCountdownFeature,
    private val timeBandTillDriverAssignedFeature: OrdersTimeBandFeatures,
){

    /**
     * Long-date form, used for finished statuses and as the fallback when the range cannot be
     * parsed.
     */
    private fun formatDueDate(
        currentDueDateEpoch: Long,
        timezone: String
    ): UiText {
        return UiText.fromString(dateResolver.formatLongDate(currentDueDateEpoch, timezone))
    }

    /**
     * The when has no else branch, so it must list every OrderStatus; a new status will not
     * compile until it is put in one of the two groups.
     */
    private fun getDueTimeForStatus(
        orderStatus: OrderStatus,
        currentDueDateEpoch: Long,
        timezone: String
    ): UiText =
        when (orderStatus) {

            // Every status outside the finished group below gets a label relative to the timer's
            // current time.
            OrderStatus.ACCEPTED,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.ASSUMED_COMPLETED,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.DRIVER_AT_CUSTOMER,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.ON_ITS_WAY,
            OrderStatus.ORDER_READY,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.PROCESSING,
            OrderStatus.UNKNOWN -> dateResolver.toRelativeDateLabel(
                epochTimeAsMillis = currentDueDateEpoch,
                timezone = timezone,
                timer = timer
            )

            OrderStatus.CANCELED,
            OrderStatus.DECLINED,
            OrderStatus.COMPLETED,
            OrderStatus.DELIVERED -> formatDueDate(
                currentDueDateEpoch = currentDueDateEpoch,
                timezone = timezone
            )
        }

    /**
     * A null estimatedCompletion passes null for both ends; if either end yields 0L, the due date
     * is shown instead of a range.
     */
    private fun formatEstimatedRange(
        estimatedCompletion: DateTimeRange?,
        timezone: String,
        currentDueDateEpoch: Long
    ): UiText {
        val start = safelyParseStringDateUseCase.parseDateSafely(estimatedCompletion?.start)
        val end = safelyParseStringDateUseCase.parseDateSafely(estimatedCompletion?.end)

        // Early return if invalid range
        if (start == 0L || end == 0L) {
            return formatDueDate(currentDueDateEpoch, timezone)
        }

        val startDate = dateResolver.formatLongDate(start, timezone = timezone)
        val endDate = dateResolver.formatLongDate(end, timezone = timezone)

        return UiText.fromString("$startDate – $endDate")
    }

    /**
     * isDelcoOrder matters only for the four early statuses below; both candidate texts are built
     * on every call, though only one is returned.
     */
    fun getEstimatedDueTimeLabel(statusInfo: OrderStatusInfo, isDelcoOrder: Boolean): UiText {
        val timezone = timer.getTimezoneId()
        val currentDueDateEpoch =
            safelyParseStringDateUseCase.parseDateSafely(statusInfo.currentDueDate)

        val label = getDueTimeForStatus(
            orderStatus = statusInfo.status,
            currentDueDateEpoch = currentDueDateEpoch,
            timezone = timezone
        )

        val estimatedRange = formatEstimatedRange(
            estimatedCompletion = statusInfo.estimatedCompletion,
            timezone = timezone,
            currentDueDateEpoch = currentDueDateEpoch
        )

        // Branches are tried in order, so a delco order in an early status with the time-band flag
        // on never reaches the countdown rule. Example: ACCEPTED, delco, flag on and a window
        // present gives the range; with no window it gives the status label, even if countdown is
        // enabled.
        val showEstimatedRangeLabel = when {
            // Early statuses for delco orders → check feature flag
            statusInfo.status in listOf(
                OrderStatus.ACCEPTED,
                OrderStatus.ASSIGNING_DRIVER,
                OrderStatus.DUE_DATE_CHANGED,
                OrderStatus.DUE_DATE_DELAYED
            ) && isDelcoOrder && timeBandTillDriverAssignedFeature.isFeatureEnabled() -> {
                // The range is chosen whenever a window object exists, even if its ends fail to
                // parse and it falls back to the due date.
                statusInfo.estimatedCompletion != null
            }
            // Feature flag controls behavior for other scenarios
            ordersEtaCountdownFeature.isFeatureEnabled() -> statusInfo.currentDueDate == null
            else -> statusInfo.estimatedCompletion != null
        }

        // With the countdown flag on, a present currentDueDate yields the status label, and a null
        // one yields the range or its due-date fallback.
        return if (showEstimatedRangeLabel) {
            estimatedRange
        } else {
            label
        }
    }
}
