package com.renvalio.analytics.snowplowtracker

import app.logging3.CrashLogger
import app.logging3.DebugLog

import com.snowplowanalytics.snowplow.tracker.LoggerDelegate

/**
 * Routes Snowplow log output to DebugLog by level. Errors are also sent to the crash logger as
 * breadcrumbs, so they show up in crash reports.
 */
class SnowplowLogger(
    private val logger: DebugLog,
    private val crashLogger: CrashLogger,
) : LoggerDelegate {

    override fun debug(tag: String, msg: String) {
        DebugLog.logDebug(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        DebugLog.logError(tag, msg)
        crashLogger.logBreadcrumb(tag, msg)
    }

    override fun verbose(tag: String, msg: String) {
        DebugLog.logVerbose(tag, msg)
    }
}
