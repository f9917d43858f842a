package app.menu.logging

import app.logging3.CrashLogger

class OrderingLogger(
    private val crashLogger: CrashLogger
) {
    fun logMessage(message: String) {
        // Every message becomes a breadcrumb in the "group_ordering" category.
        crashLogger.logBreadcrumb(
            category = "group_ordering",
            message = message
        )
    }
    fun logThrowable(throwable: Throwable) = crashLogger.logException(throwable)
}
