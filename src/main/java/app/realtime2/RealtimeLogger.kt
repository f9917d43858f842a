/*
 * Builds structured log entries for a realtime messaging feature and hands each one to the
 * injected Kirk logger. Every entry carries the fixed Module "Orders", the subclass's feature
 * label, a Message prefixed with that label, a log type from LogLevel and a RealtimeEventType
 * name. The orderId is added only when it is non-null.
 */
package app.realtime2

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

/**
 * Subclasses supply only the feature label, which prefixes every Message, e.g. "PubNub Error:
 * timeout".
 */
abstract class RealtimeLogger(
    private val kirk: Kirk,
    private val moduleFeature: String
) {
    fun logError(
        message: String,
        orderId: String? = null,
        throwable: Throwable? = null,
        event: RealtimeEventType = RealtimeEventType.ERROR_GENERIC
    ) {
        kirk.log(
            LogAttributes().apply {
                attributes.put("Module", "Orders")
                attributes.put("ModuleFeature", moduleFeature)
                attributes.put("Message", "$moduleFeature Error: $message")
                attributes.put("je_logtype", LogLevel.ERROR.logType)
                attributes.put("RealtimeEventType", event.name)
                orderId?.let { attributes.put("orderId", it) }
                if (throwable != null) {
                    // A throwable with a null message is recorded as "Unknown"; the class is
                    // logged by simple name, so no package appears.
                    attributes.put("ExceptionMessage", throwable.message ?: "Unknown")
                    attributes.put("ExceptionClass", throwable::class.java.simpleName)
                }
            }
        )
    }

    fun logMessageReceived(message: String, orderId: String?) {
        kirk.log(
            LogAttributes().apply {
                attributes.put("Module", "Orders")
                attributes.put("ModuleFeature", moduleFeature)
                attributes.put("Message", "$moduleFeature Message received.")
                attributes.put("je_logtype", LogLevel.INFO.logType)
                // The literal matches RealtimeEventType.MESSAGE_RECEIVED.name, so this entry is
                // tagged like other events; the raw payload goes under DecodedMessage.
                attributes.put("RealtimeEventType", "MESSAGE_RECEIVED")
                attributes.put("DecodedMessage", message)
                orderId?.let { attributes.put("orderId", it) }
            }
        )
    }

    fun logStatus(event: RealtimeEventType, message: String, orderId: String? = null) {
        kirk.log(
            LogAttributes().apply {
                attributes.put("Module", "Orders")
                attributes.put("ModuleFeature", moduleFeature)
                attributes.put("Message", "$moduleFeature Status: $message")
                attributes.put("je_logtype", LogLevel.INFO.logType)
                attributes.put("RealtimeEventType", event.name)
                orderId?.let { attributes.put("orderId", it) }
            }
        )
    }
}
