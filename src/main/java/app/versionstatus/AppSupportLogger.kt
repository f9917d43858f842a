/*
 * Writes app-support log entries through Kirk, each built from a fresh attribute map holding
 * module AppSupport, the caller's message and the INFO log type. Three of the methods add an
 * EventType naming the version outcome, so update and unsupported-version events can be filtered
 * apart from plain support messages.
 */
package app.versionstatus

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class AppSupportLogger(private val kirk: Kirk) {

    /**
     * Sets no EventType, unlike the other three methods; AppUpdateHandler and the build-date
     * delegate send their error and decision text here.
     */
    fun logSupportMessage(message: String) {
        kirk.log(
            LogAttributes().apply {
                attributes["Module"] = "AppSupport"
                attributes["Message"] = message
                attributes["je_logtype"] = LogLevel.INFO.logType
            }
        )
    }

    fun logAndroidVersionNotSupported(message: String) {
        kirk.log(
            LogAttributes().apply {
                attributes["Module"] = "AppSupport"
                attributes["Message"] = message
                attributes["EventType"] = "AndroidVersionNotSupported"
                attributes["je_logtype"] = LogLevel.INFO.logType
            }
        )
    }

    fun logForceUpdate(message: String) {
        kirk.log(
            LogAttributes().apply {
                attributes["Module"] = "AppSupport"
                attributes["Message"] = message
                attributes["EventType"] = "ForceUpdate"
                attributes["je_logtype"] = LogLevel.INFO.logType
            }
        )
    }

    fun logRecommendUpdate(message: String) {
        kirk.log(
            LogAttributes().apply {
                attributes["Module"] = "AppSupport"
                attributes["Message"] = message
                attributes["EventType"] = "RecommendUpdate"
                attributes["je_logtype"] = LogLevel.INFO.logType
            }
        )
    }
}
