/*
 * Logs each ConfigurationFailure event to Kirk as a warning-level entry tagged with module JETFM.
 * The message is the failure reason's string form, alongside the throwable's stack trace. All
 * other event types are ignored.
 */
package app.features2

import app.evaluation.ConfigurationListener
import app.evaluation.ConfigurationListener.ConfigurationEvent
import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class FeatureWarningReporter(private val kirk: Kirk) : ConfigurationListener {

    private fun logFailure(failure: ConfigurationEvent.ConfigurationFailure.FailureReason, stackTraceString: String) {
        val logAttributes = LogAttributes().apply {
            attributes["Module"] = "JETFM"
            attributes["ModuleFeature"] = "warning"
            attributes["je_logtype"] = LogLevel.WARNING.logType
            attributes["Message"] = failure.toString()
            attributes["StackTrace"] = stackTraceString
        }
        kirk.log(logAttributes)
    }

    override fun onConfigurationEvent(type: ConfigurationEvent) {
        if (type is ConfigurationEvent.ConfigurationFailure) {
            // The throwable is read without a null fallback, unlike the error path.
            logFailure(type.failure, type.throwable.stackTraceToString())
        }
    }
}
