/*
 * Sends crash data to the SDK aliased as CrashlyticsSdk and to Kirk. setCountryCode acts as
 * start-up: it installs an uncaught-exception handler, starts forwarding CrashErrorChannel errors
 * to Kirk, and clears app data on a crash loop. The other calls forward keys, the user ID,
 * breadcrumbs and handled exceptions, each writing a debug line through logLazily first.
 */
package app.logging3

import app.logging4.Logger2 as CrashlyticsSdk
import com.renvalio.kirk.Kirk
import java.lang.Thread.UncaughtExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.ExceptionInfo

class ProductionCrashLogger(
    private val kirk: Kirk,
    private val crashlyticsSdk: CrashlyticsSdk,
    private val crashLoopDetector: CrashLoopDetector,
    private val applicationScope: CoroutineScope,
    defaultUncaughtExceptionHandler: UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler(),
    private val registerExceptionHandler: () -> Unit = { installUncaughtHandler(crashLoopDetector, kirk, defaultUncaughtExceptionHandler) },
    private val handleWebViewLogging: (function: (Throwable) -> Unit) -> Unit = { launchWebViewLogging(applicationScope, it) },
) : CrashLogger, () -> String by { getLoggerTag() } {

    override fun setCountryCode(simpleCountryCode: String) {
        logLazily { describeInitialisation() }
        crashlyticsSdk.setCountryCode(simpleCountryCode)
        // Each call wraps the same captured default handler, so a repeated setCountryCode replaces
        // the installed handler rather than stacking it.
        registerExceptionHandler()

        // The collector receives any replayed errors, then each later one, and sends them to Kirk
        // only, not to the SDK.
        handleWebViewLogging(::reportException)

        // This runs after the new handler is in place, and only while the SDK reports Crashlytics
        // as enabled.
        if (crashlyticsSdk.isCrashlyticsEnabled()) {
            crashLoopDetector.deleteAppDataIfLooping()
        }
    }

    override fun setCustomKey(
        key: CrashLogger.CrashLogKey,
        value: Any?,
    ) {
        logLazily { describeCustomKey(key) }
        crashlyticsSdk.setCustomKey(key, value)
    }

    override fun logBreadcrumb(
        tag: String?,
        content: String?,
    ) {
        // A null tag becomes empty, so a null tag with content "x" writes ": x"; null content is
        // written as "null".
        writeLog(tag ?: "", content)
    }

    override fun logHandledException(
        exception: Throwable,
        logToKirk: Boolean,
    ) {
        logLazily { describeHandledException(exception) }
        crashlyticsSdk.recordException(exception)
        // The SDK always records the exception; Kirk is skipped only when logToKirk is false.
        if (logToKirk) {
            kirk.logHandledException(ExceptionInfo(exception))
        }
    }

    override fun setUserId(id: String) {
        logLazily { describeUserId(id) }
        crashlyticsSdk.setUserId(id)
    }

    companion object {
        private fun describeInitialisation(): String = "Initialising application crash logger"

        private fun describeHandledException(e: Throwable): String = "Logging handled exception: $e"

        private fun describeCustomKey(key: CrashLogger.CrashLogKey): String = "Logging custom key ${key.descriptiveName}"

        private fun describeUserId(id: String): String = "Setting user ID $id"

        private fun getLoggerTag(): String = "ProductionCrashLogger"

        private fun installUncaughtHandler(
            crashLoopDetector: CrashLoopDetector,
            kirk: Kirk,
            handler: UncaughtExceptionHandler?,
        ) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> handleUncaughtException(crashLoopDetector, kirk, handler, thread, e) }
        }

        private fun handleUncaughtException(
            crashLoopDetector: CrashLoopDetector,
            kirk: Kirk,
            handler: UncaughtExceptionHandler?,
            thread: Thread,
            e: Throwable,
        ) {
            // The crash is counted and sent to Kirk before the previous handler runs, since that
            // handler may end the process.
            crashLoopDetector.recordCrash()
            kirk.logException(ExceptionInfo(e))
            handler?.uncaughtException(thread, e)
        }

        private fun launchWebViewLogging(
            scope: CoroutineScope,
            block: (Throwable) -> Unit,
        ) {
            scope.launch {
                // Collecting a SharedFlow never completes, so this coroutine lasts as long as
                // applicationScope.
                CrashErrorChannel.errors.collect {
                    block(it)
                }
            }
        }
    }

    private fun reportException(exception: Throwable) {
        kirk.logHandledException(ExceptionInfo(exception))
    }

    private fun writeLog(
        tag: String,
        content: String?,
    ) {
        crashlyticsSdk.log("$tag: $content")
    }
}
