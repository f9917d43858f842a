/*
 * Forwards ordering messages to CrashLogger as breadcrumbs tagged "group_ordering", and passes
 * throwables through as logged exceptions.
 */
package app.menu.logging

import app.logging3.CrashLogger

class OrderingLogger(
    private val crashLogger: CrashLogger
) {
    fun logMessage(message: String) {
        crashLogger.logBreadcrumb(
            tag = "group_ordering",
            content = message
        )
    }
    fun logThrowable(throwable: Throwable) = crashLogger.logException(throwable)
}
