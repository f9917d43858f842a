/*
 * Routes the notification logging library's output to CrashLogger by installing an anonymous
 * LogSink on the static Logger. Debug and error messages are dropped, and only wtf-level messages
 * reach CrashLogger, as a tagged log line plus the throwable when one is given.
 */
package com.renvalio.di.bootstrapping.initializers

import com.renvalio.di.bootstrapping.Initializer
import app.logging3.CrashLogger
import notificationlogging.Logger
import notificationsinks.LogSink

class NotificationsLoggerInitializer(
    private val crashLogger: CrashLogger
) : Initializer {
    override val name: String
        get() = "NotificationsLoggerInitializer"

    override fun initialize() {
        Logger.setSink(
            object : LogSink {
                // The message lambda is never invoked in the no-op paths, so dropped messages cost
                // no string building.
                override fun sendDebug(
                    tag: String,
                    logMessage: () -> String
                ) {
                    // no-op
                }

                override fun sendError(
                    tag: String,
                    logMessage: () -> String,
                    error: Throwable?
                ) {
                    // no-op
                }

                override fun sendWtf(
                    tag: String,
                    logMessage: () -> String,
                    error: Throwable?
                ) {
                    crashLogger.log(tag, logMessage())
                    // A null error still records the tagged message; only the exception report is
                    // skipped.
                    if (error != null) {
                        crashLogger.logException(error)
                    }
                }
            }
        )
    }
}
