package com.privomex.widgets.legacy.ui

/**
 *
 * Example how to configure the library
 *
 * ```
 * PieViewLibrary.configure(isDebug = true, logger = emptySet())
 * ```
 *
 */
object PieViewLibrary {
    private var debug: Boolean = false

    /**
     * Configures the library logging if Debug is enabled the messages will be logged to logcat.
     * Provide additional [LogSink] Implementation to track with other logging system.
     */
    fun configure(isDebug: Boolean, logger: Set<LogSink>) {
        // Each call adds sinks and never removes any, so repeated calls register them again.
        debug = isDebug
        if (isDebug) {
            PieViewLogger.listeners.add(LogcatLogger())
        }
        PieViewLogger.listeners.addAll(logger)
        // Logged after the sinks are added, so they all receive this message.
        PieViewLogger.info { "PieView library initialised" }
    }
}
