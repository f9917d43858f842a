/*
 * Forwards each log call to every LogSink in the shared listeners list; the message stays a lambda
 * each sink may evaluate, so with no listeners it is never built.
 */
package com.privomex.widgets.legacy.ui

object PieViewLogger {
val listeners = mutableListOf<LogSink>()

fun debug(tag: String, logMessage: () -> String) {
    listeners.forEach { it.logDebug(tag) { logMessage.invoke() } }
}

fun info(
    tag: String = "PieViewLibrary",
    logMessage: () -> String
) {
    listeners.forEach { it.logInfo(tag) { logMessage.invoke() } }
}

fun error(tag: String = "PieViewLibrary", error: Throwable? = null, logMessage: () -> String) {
    listeners.forEach { it.logError(tag, error) { logMessage.invoke() } }
}
}
