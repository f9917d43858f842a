/*
 * Writes navigation breadcrumbs and invalid-intent reports to the crash logger. Each write is
 * launched on the application scope, so callers return without waiting.
 */
package com.privomex.singleactivity.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging3.CrashLogger
import app.logging3.LastScreenTracker
import app.logging3.logLazily

// The logger itself serves as the log tag provider.
class MainScreenLogger(
    private val crashLogger: CrashLogger,
    private val applicationScope: CoroutineScope
) : () -> String by ({ "MainScreenLogger" }) {

    // Any exception thrown during path cleanup yields null, which is treated the same as a null
    // route.
    private fun cleanRoute(route: String?) = runCatching {
        route?.extractPath()
    }.getOrNull()

    // For example, "a.b.Orders?id=1/x" becomes "a.b.Orders?id=1", then "a.b.Orders", then
    // "Orders".
    private fun String.extractPath() =
        substringBefore("/").substringBefore("?").substringAfterLast(".")

    fun logDestinationChanged(previous: String?, current: String?, index: Int) {
        applicationScope.launch {
            val cleanPrevious = cleanRoute(previous)
            val cleanCurrent = cleanRoute(current)

            // Only the current route must be non-blank; a null previous route is still logged, as
            // "null".
            if (cleanCurrent.isNullOrBlank()) {
                return@launch
            }

            val fullFilteredRoute = "$index - previous $cleanPrevious, current $cleanCurrent"
            logLazily { fullFilteredRoute }
            crashLogger.logBreadcrumb(content = fullFilteredRoute)
            // LastScreenTracker receives the cleaned name, for example "Orders", rather than the
            // raw route.
            LastScreenTracker.recordScreen(cleanCurrent, index, crashLogger)
        }
    }

    fun logInvalidIntent() {
        applicationScope.launch {
            crashLogger.logHandledException(
                exception = Throwable("MainActivity opened with invalid intent"),
            )
        }
    }
}
