/*
 * Records live-order notification events in the kirk log. Each event is an attribute map with the
 * LiveNotification module, a message and a log type. Dismiss, screen-view and success events also
 * go to the LiveActivityTracker. For a dismiss, the work manager supplies the uptime for the
 * order. Most methods log on every call. Screen view, order success and order failure each log at
 * most once per logger instance, because of flags that are never reset.
 */
package app.liveorder

import android.util.Log
import app.basket5.OrderApiError
import app.prileno.analytics.LiveActivityTracker
import app.order.codes.OrderStatus
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel
import order.tracking.OrderStatusChecker

/**
 * The instance is also a () -> String. Invoking it returns the fixed text "LiveOrderLogger".
 */
internal class LiveOrderLogger(
    private val kirk: Kirk,
    private val orderStatusUtils: OrderStatusChecker,
    private val liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager,
    private val liveOrderTracker: LiveActivityTracker,
) : () -> String by ({ "LiveOrderLogger" }) {

    // These three flags latch to true and are never cleared. A new logger instance is needed to
    // log these events again.
    private var screenViewLogged = false
    private var orderSucceededLogged = false
    private var orderFailedLogged = false

    internal fun logSubscriptionFailed() {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Failed to subscribe to order updates"
            // The log level is stored as its logType value under the je_logtype key. Every method
            // in this class does the same.
            attributes["je_logtype"] = LogLevel.ERROR.logType
        })
    }

    internal fun logOrderDetailsFailure() {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Cannot start due to order details failure"
            attributes["je_logtype"] = LogLevel.ERROR.logType
        })
    }

    internal fun logNotAsap() {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Cannot start due to order order not ASAP"
            attributes["je_logtype"] = LogLevel.INFO.logType
        })
    }

    internal fun logDetailsUpdateError(error: OrderApiError) {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Details update error: ${error.id}"
            attributes["je_logtype"] = LogLevel.ERROR.logType
        })
    }

    internal fun logForegroundError(exception: Exception) {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Foreground error"
            // The full stack trace is stored as one string attribute, so the log entry carries the
            // exception's cause chain as text.
            attributes["StackTrace"] = Log.getStackTraceString(exception)
            attributes["je_logtype"] = LogLevel.ERROR.logType
        })
    }

    internal fun logDetailsRetriesExhausted() {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Max details update retries reached"
            attributes["je_logtype"] = LogLevel.ERROR.logType
        })
    }

    internal fun logStatusRetriesExhausted() {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Max status update retries reached"
            attributes["je_logtype"] = LogLevel.ERROR.logType
        })
    }

    internal fun logNotificationDismissed(orderId: String) {
        // A null elapsed time sends a null tracked duration and logs no uptime.
        val elapsed = liveOrderNotificationWorkManager.elapsedSinceStart(orderId)
        // toInt keeps only the low 32 bits of the Long milliseconds. A duration above
        // Int.MAX_VALUE ms (about 24.8 days) would wrap. The tracker is called before the kirk
        // log.
        liveOrderTracker.trackDismiss(durationMs = elapsed?.inWholeMilliseconds?.toInt(), orderId = orderId)
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Notification dismissed"
            // The uptime attribute is left out entirely when elapsed is null. It is not set to
            // null.
            elapsed?.inWholeMilliseconds?.toInt()?.let { attributes["LiveOrderNotificationUptime"] = it }
            attributes["je_logtype"] = LogLevel.INFO.logType
        })
    }

    internal fun logOfflineRetry() {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Offline threshold exceeded - retrying"
            attributes["je_logtype"] = LogLevel.ERROR.logType
        })
    }

    internal fun logScreenView(orderId: String) {
        // The flag is set before tracking, so repeated calls after the first return at once, even
        // for a different orderId.
        if (screenViewLogged) return
        screenViewLogged = true

        liveOrderTracker.trackView(orderId = orderId)
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Screen view"
            attributes["je_logtype"] = LogLevel.INFO.logType
        })
    }

    internal fun logOrderStatus(status: OrderStatus, orderId: String) {
        // Completion is checked first. A status that matches both checks takes the success branch.
        // Statuses that match neither check log nothing and leave both flags untouched.
        if (orderStatusUtils.isCompleted(status)) {
            if (orderSucceededLogged) return
            orderSucceededLogged = true

            // Only success is sent to the tracker. A failure goes only to the kirk log.
            liveOrderTracker.trackSuccess(orderId)
            kirk.log(LogAttributes().apply {
                attributes["Module"] = "LiveNotification"
                attributes["Message"] = "Order succeeded"
                attributes["je_logtype"] = LogLevel.INFO.logType
            })
        } else if (orderStatusUtils.isCancelledOrDeclined(status)) {
            // This flag is separate from the success flag, so one logger can record a success and
            // a failure once each.
            if (orderFailedLogged) return
            orderFailedLogged = true

            kirk.log(LogAttributes().apply {
                attributes["Module"] = "LiveNotification"
                attributes["Message"] = "Order failed"
                attributes["je_logtype"] = LogLevel.ERROR.logType
            })
        }
    }

    internal fun logStatusUpdateError(error: OrderApiError) {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Status update error: ${error.id}"
            attributes["je_logtype"] = LogLevel.ERROR.logType
        })
    }

    internal fun logLoggedOut() {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Logged out"
            attributes["je_logtype"] = LogLevel.INFO.logType
        })
    }

    internal fun logTerminalState() {
        kirk.log(LogAttributes().apply {
            attributes["Module"] = "LiveNotification"
            attributes["Message"] = "Terminal state reached"
            attributes["je_logtype"] = LogLevel.INFO.logType
        })
    }
}
