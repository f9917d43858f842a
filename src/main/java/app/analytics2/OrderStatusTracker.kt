/*
 * Sends analytics for order status. Two fixed events cover opening and closing the progress bar,
 * and one event turns an order's current status into a reporting label. trackOrderStatus parses
 * the current due date through the injected SafelyParseStringDateUseCase and the end of the
 * estimated completion through DateParser. It then maps the OrderStatus to a string and logs an
 * OrderStatus event keyed by the order id. The parsed dates are used only in the on-its-way case.
 */
package app.analytics2

import app.basket5.OrderStatusInfo
import app.datetime2.DateParser
import app.order.codes.OrderStatus
import app.orders.usecase.SafelyParseStringDateUseCase
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import java.util.concurrent.TimeUnit

class OrderStatusTracker(private val safelyParseStringDateUseCase: SafelyParseStringDateUseCase,
    private val eventLogger: EventLogger
) {
    /**
     * Both progress bar events use SimpleV2 with the screen under screenName and differ only in
     * the label.
     */
    fun trackProgressBarClose() {
        val event = TrackingEvent.builder("SimpleV2")
            .addData("screenName", EventValue.Screen.Name.ORDER_DETAILS)
            .addData("eventCategory", "engagement")
            .addData("eventAction", "progress_bar_expansion")
            .addData("eventLabel", "click_close")
            .build()
        eventLogger.logEvent(event)
    }

    fun trackProgressBarOpen() {
        val event = TrackingEvent.builder("SimpleV2")
            .addData("screenName", EventValue.Screen.Name.ORDER_DETAILS)
            .addData("eventCategory", "engagement")
            .addData("eventAction", "progress_bar_expansion")
            .addData("eventLabel", "click_open")
            .build()
        eventLogger.logEvent(event)
    }

    fun trackOrderStatus(orderId: String, statusInfo: OrderStatusInfo) {
        val estimatedCompletion = statusInfo.estimatedCompletion
        val currentDueDate = safelyParseStringDateUseCase.parseDateSafely(statusInfo.currentDueDate)
        // Falls back to 0 when there is no estimated completion, which later forces the plain
        // on_its_way label.
        val endDateMillis = estimatedCompletion?.let { DateParser.parseToMillis(it.end) } ?: 0
        // Each label is sent exactly as written, including the camel-case driver labels, and any
        // status not listed falls through to its own value string.
        val status = when(statusInfo.status) {
            OrderStatus.AWAITING_PAYMENT, OrderStatus.PROCESSING -> "placed"
            OrderStatus.ACCEPTED -> "accepted_no_time_added"
            OrderStatus.DUE_DATE_CHANGED -> "accepted_with_time_added"
            OrderStatus.DUE_DATE_DELAYED -> "time_added_post_acceptance"
            OrderStatus.ORDER_READY -> "ready_for_collection"
            OrderStatus.ASSIGNING_DRIVER -> "AssigningDriver"
            OrderStatus.DRIVER_ASSIGNED -> "DriverAssigned"
            OrderStatus.DRIVER_AT_RESTAURANT -> "DriverAtRestaurant"
            OrderStatus.DRIVER_AT_CUSTOMER -> "DriverArrivingAtCustomer"
            // With an end of 10:00 and a due date of 10:05 the result is 5 minutes, giving
            // on_its_way_eta. A gap under one minute either way truncates to 0 and gives
            // on_its_way. A due date more than a minute before the end gives a negative result and
            // also on_its_way_eta.
            OrderStatus.ON_ITS_WAY -> {
                // Minutes between the due date and the end of the estimated completion range
                val diff = if (endDateMillis > 0) TimeUnit.MILLISECONDS.toMinutes(currentDueDate - endDateMillis) else 0
                if (diff == 0L) "on_its_way" else "on_its_way_eta"
            }
            OrderStatus.DELIVERED -> "delivered"
            OrderStatus.COMPLETED -> "default_complete"
            OrderStatus.DECLINED, OrderStatus.CANCELED -> "canceled"
            OrderStatus.PRE_ORDER_PENDING -> "pre_order_pending"
            else -> statusInfo.status.value
        }

        // The event carries only the order id and the mapped label; neither date is sent.
        eventLogger.logEvent(TrackingEvent.builder("OrderStatus")
            .addData("order_key", orderId)
            .addData("order_status", status).build())

    }
}
