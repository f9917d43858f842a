/*
 * Builds LogAttributes maps for the assistant module and sends them through a Kirk client. Each
 * build method stamps the same Module value, an EventType and a je_logtype severity, then adds
 * fields specific to that event. The built map is then handed to sendLog, which merges Kirk's
 * default fields into it before logging.
 */
package app.assistant

import android.util.Log
import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel as LogSeverity

object LogFactory {

    private const val MODULE_NAME = "assistant"

    fun buildExceptionLog(conversationId: String, message: String): LogAttributes {
        val log = LogAttributes()
        log.attributes["Module"] = MODULE_NAME
        log.attributes["EventType"] = "Exception"

        // A blank conversation id is left out instead of being stored as an empty attribute.
        if (conversationId.isNotBlank()) {
            log.attributes["ConversationId"] = conversationId
        }

        log.attributes["Message"] = message
        log.attributes["je_logtype"] = LogSeverity.WARNING.logType
        return log
    }

    fun buildThrowableLog(throwable: Throwable): LogAttributes {
        val log = LogAttributes()
        log.attributes["Module"] = MODULE_NAME
        log.attributes["EventType"] = "Exception"
        // Throwable.message may be null (logged as "null"); the full trace goes under StackTrace.
        log.attributes["Message"] = throwable.message.toString()
        log.attributes["StackTrace"] = Log.getStackTraceString(throwable)
        log.attributes["je_logtype"] = LogSeverity.WARNING.logType

        return log
    }

    fun buildUnknownMessageTypeLog(chatId: String, responseType: String): LogAttributes {
        val log = LogAttributes()
        log.attributes["Module"] = MODULE_NAME
        log.attributes["EventType"] = "Unknown Message Type"
        // For example, responseType "card" and chatId "c1" give "[card] Received: c1".
        log.attributes["Message"] = "[$responseType] Received: $chatId"
        log.attributes["je_logtype"] = LogSeverity.INFO.logType

        return log
    }

    fun sendLog(kirk: Kirk, log: LogAttributes) {
        // The attributes map is cast to a nullable-value map so Kirk can add its default fields to
        // it in place before the log call.
        @Suppress("UNCHECKED_CAST")
        kirk.applyDefaultFields(log.attributes as MutableMap<String, Any?>)
        kirk.log(log)
    }
}
