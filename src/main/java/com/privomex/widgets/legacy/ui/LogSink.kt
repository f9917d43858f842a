package com.privomex.widgets.legacy.ui

/**
 * A destination for the PieView library's log messages, one function a level. Messages come as
 * lambdas, so a sink that drops a level never builds its strings.
 */
interface LogSink {
    fun logDebug(tag: String, logMessage: () -> String)

    fun logInfo(tag: String, logMessage: () -> String)

    fun logError(tag: String, error: Throwable?, logMessage: () -> String)
}
