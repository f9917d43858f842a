package analytics

import app.basket5.OrderApiError
import com.renvalio.analytics.events.TrackingEvent
import logging.LogAttributes
import logging.LogLevel

/**
 * The older live chat's events: tracking events for the chat's start, duration and failed
 * connection, and Kirk log events for the order lookup and the visitor's identity. No message
 * text or personal details are logged.
 */
object LivechatAnalyticsEvents {

    private fun logEvent(eventType: String, level: LogLevel) = LogAttributes().apply {
        attributes["Module"] = "HelpCentre"
        attributes["ModuleFeature"] = "LiveChat"
        attributes[LogAttributes.JE_LOG_TYPE] = level.logType
        attributes["EventType"] = eventType
    }

    fun chatStarted(queuePosition: Int?): TrackingEvent =
        TrackingEvent.builder("livechat_started")
            .addData("queue_position", queuePosition ?: 0)
            .build()

    fun chatDuration(durationMillis: Long): TrackingEvent =
        TrackingEvent.builder("livechat_duration")
            .addData("duration_ms", durationMillis)
            .build()

    fun connectionFailed(): TrackingEvent =
        TrackingEvent.builder("livechat_connection_failed").build()

    fun orderError(error: OrderApiError): LogAttributes =
        logEvent("OrderLookupFailed", LogLevel.ERROR).apply {
            attributes["ErrorType"] = error.name
        }

    fun identitySucceeded(): LogAttributes = logEvent("IdentitySucceeded", LogLevel.INFO)

    fun identityFailed(): LogAttributes = logEvent("IdentityFailed", LogLevel.ERROR)
}
