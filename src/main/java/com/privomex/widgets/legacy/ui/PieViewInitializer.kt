/*
 * Configures the PieView library at startup using the build's debug flag and one log sink. The
 * sink drops debug messages, reports errors to CrashLogger as exceptions, and records info
 * messages as breadcrumbs.
 */
package com.privomex.widgets.legacy.ui

import app.logging3.CrashLogger
import com.renvalio.di.config.JetBuildConfig
import initializers.Initializer

internal class PieViewInitializer(
    private val jetBuildConfig: JetBuildConfig,
    private val crashLogger: CrashLogger
) : Initializer {
    override fun initialize() {
        PieViewLibrary.configure(
            isDebug = jetBuildConfig.isDebug,
            logger = setOf(
                object : LogSink {
                    override fun logDebug(tag: String, logMessage: () -> String) {
                        // Do nothing
                    }

                    override fun logError(tag: String, throwable: Throwable?, logMessage: () -> String) {
                        // The message and its cause are wrapped in a new Throwable so the crash
                        // logger keeps both. The message lambda is evaluated only for errors.
                        crashLogger.logException(Throwable(logMessage(), throwable))
                    }

                    override fun logInfo(tag: String, logMessage: () -> String) {
                        // The tag and the evaluated message are recorded as a breadcrumb, not as
                        // an exception.
                        crashLogger.logBreadcrumb(tag = tag, content = logMessage())
                    }
                }
            )
        )
    }

    private val initializerTag = "PieViewLibraryInitializer"
}
