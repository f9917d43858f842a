/*
 * When initialize runs, it registers with LoggerRegistry a logger that ignores every message. In
 * debug builds only, it also registers a NoOpLogger.
 */
package app.notifications2

import app.logging3.CrashLogger
import app.logging5.Logger2 as Logger
import app.logging5.NoOpLogger
import com.renvalio.di.config.JetBuildConfig
import initializers.Initializer

class NotificationsLoggerInitializer(
    private val crashLogger: CrashLogger,
    private val jetBuildConfig: JetBuildConfig
) : Initializer {

    private val loggerName = "NotificationsLoggerInitializer"

    override fun initialize() {
        LoggerRegistry.addLogger(
            object : Logger {
                // The message lambda is never invoked, so the message text is never built.
                override fun log(
                    tag: String,
                    logMessage: () -> String,
                ) {
                    // Messages from the notifications module are discarded
                }
            }
        )
        if (jetBuildConfig.isDebug) {
            LoggerRegistry.addLogger(NoOpLogger())
        }
    }
}
