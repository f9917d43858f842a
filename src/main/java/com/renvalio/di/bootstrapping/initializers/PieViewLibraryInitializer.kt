/*
 * Configures the PieViewLibrary widget library with the build's debug flag and a single LogSink
 * that forwards to CrashLogger. Info messages become tagged crash-log lines, errors are reported
 * as exceptions, and debug messages are discarded without evaluating their lambdas.
 */
package com.renvalio.di.bootstrapping.initializers

import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.config.JetBuildConfig
import app.logging3.CrashLogger
import com.privomex.widgets.legacy.ui.LogSink
import com.privomex.widgets.legacy.ui.PieViewLibrary

class PieViewLibraryInitializer(
    private val jetBuildConfig: JetBuildConfig,
    private val crashLogger: CrashLogger
) : Initializer {
    override val name: String
        get() = "PieViewLibraryInitializer"

    override fun initialize() {
        PieViewLibrary.configure(
            jetBuildConfig.isDebug,
            setOf(
                object : LogSink {
                    override fun logDebug(
                        tag: String,
                        logMessage: () -> String
                    ) {
                        // no-op
                    }

                    override fun logError(
                        tag: String,
                        error: Throwable?,
                        logMessage: () -> String
                    ) {
                        // The message is wrapped in a new Throwable with the original error as its
                        // cause, so an exception is reported even when error is null; the tag is
                        // not passed on.
                        crashLogger.logException(Throwable(logMessage(), error))
                    }

                    override fun logInfo(
                        tag: String,
                        logMessage: () -> String
                    ) {
                        crashLogger.log(tag, logMessage())
                    }
                }
            )
        )
    }
}
