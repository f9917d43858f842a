/*
 * Routes analytics logs to DebugLog, tagged "AnalyticsModule" plus the logger's name. Debug text
 * goes out at verbose level and errors at warning level, and the console helpers delegate to
 * these.
 */
package com.renvalio.analytics.utils

import android.os.Bundle

import app.logging3.DebugLog

class AnalyticsToolLogger(private val name: String) : Logger {
    override fun logD(debugString: String) {
        DebugLog.logVerbose("AnalyticsModule $name", debugString)
    }

    override fun logE(errorString: String) {
        DebugLog.logWarning("AnalyticsModule $name", errorString)
    }

    fun logToConsole(toLog: String) {
        logD(toLog)
    }

    fun logEToConsole(toLog: String) {
        logE(toLog)
    }

    /**
     * The name parameter shadows the property: the message names the event, while the tag still
     * uses the logger's name.
     */
    fun logToConsole(name: String, bundle: Bundle) {
        logD("Event from Function Callback: $name")
        val message = buildString {
            append("Data from $name\n")
            bundle.keySet().forEach { key ->
                append("key: $key | value: ${bundle[key]}\n")
            }
        }
        logD(message)
    }
}
