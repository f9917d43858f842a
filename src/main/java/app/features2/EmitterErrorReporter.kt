/*
 * Forwards configuration error events to Kirk as error-level log entries tagged with module JETFM.
 * onConfigurationEvent ignores every event other than Error. For Error events it passes the
 * message and stack trace to logError, which asks isReportable before logging. The three
 * once-flags live in the companion object, so their state is shared by every instance in the
 * process rather than kept per reporter.
 */
package app.features2

import app.evaluation.ConfigurationListener
import app.evaluation.ConfigurationListener.ConfigurationEvent
import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel
import java.util.concurrent.atomic.AtomicBoolean

class EmitterErrorReporter(private val kirk: Kirk) : ConfigurationListener {


    private fun logError(message: String, stackTraceString: String) {
        if (isReportable(message)) {
            val logAttributes = LogAttributes().apply {
                attributes["Module"] = "JETFM"
                attributes["ModuleFeature"] = "error"
                attributes["je_logtype"] = LogLevel.ERROR.logType
                attributes["Message"] = message
                attributes["StackTrace"] = stackTraceString
            }
            kirk.log(logAttributes)
        }
    }

    // Retryable Snowplow emitter failures are reported only once per kind
    private fun isReportable(message: String): Boolean {

        val isConnectionFailure = message.contains("Snowplow Emitter FAILURE: HTTP_CONNECTION_FAILURE retry true")
        val isRejectedFailure = message.contains("Snowplow Emitter FAILURE: REJECTED_BY_COLLECTOR retry true")
        val isRequestFailure = message.contains("Snowplow Emitter FAILURE: EMITTER_REQUEST_FAILURE retry true")

        if(isConnectionFailure){
            // getAndSet(false) returns true only to the first caller, even when calls race. Later
            // messages of the same kind are dropped.
            return connectionFailureOnce.getAndSet(false)
        } else if(isRejectedFailure){
            return rejectedOnce.getAndSet(false)
        } else if(isRequestFailure){
            return requestFailureOnce.getAndSet(false)
        }
        // Messages matching none of the three patterns are always logged.
        return true
    }

    override fun onConfigurationEvent(type: ConfigurationEvent) {
        if (type is ConfigurationEvent.Error) {
            // A missing throwable is logged with an empty stack trace.
            logError(type.message, type.throwable?.stackTraceToString() ?: "")
        }
    }

    companion object {
        private val connectionFailureOnce = AtomicBoolean(true)
        private val rejectedOnce = AtomicBoolean(true)
        private val requestFailureOnce = AtomicBoolean(true)
    }
}
