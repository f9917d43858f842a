package app.logging2

import app.logging3.CrashLogger

/**
 * Reorder flow logging: steps and error codes become crash-report breadcrumbs in the "reorder"
 * category; failures are reported as handled exceptions.
 */
class ReorderLogger(
    private val crashLogger: CrashLogger,
) {
    fun LogInfoEvent(event: String) {
        crashLogger.logBreadcrumb(tag = CATEGORY, content = event)
    }

    fun logInfoMessage(message: String) {
        crashLogger.logBreadcrumb(tag = CATEGORY, content = message)
    }

    fun logThrowable(throwable: Throwable) {
        crashLogger.logHandledException(throwable)
    }

    private companion object {
        const val CATEGORY = "reorder"
    }
}
