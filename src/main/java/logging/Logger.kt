package logging

import android.util.Log
import app.log.LogLevel
import app.log.Logger2

/**
 * The app's logger: writes to the platform log under the caller's tag.
 */
object Logger {

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    // The chat SDK's calls: they go through its internal logger, which keeps its level.
    fun debug(message: String) = Logger2.d(message)

    fun log(message: String) = Logger2.d(message)

    fun error(throwable: Throwable) = Logger2.error(throwable.stackTraceToString())

    fun error(message: String?) = Logger2.error(message.toString())

    fun verbose(message: String) = Logger2.verbose(message)

    fun i(message: String) = Logger2.i(message)

    fun i(format: String, vararg args: Any?) = Logger2.i(String.format(format, *args))

    fun d(message: String) = Logger2.d(message)

    fun w(message: String?) = Logger2.warn(message.toString())

    fun warn(message: String) = Logger2.warn(message)

    fun exception(throwable: Throwable) = Logger2.error(throwable)

    fun logException(throwable: Throwable) = Logger2.logException(throwable)

    fun getLogLevel(): LogLevel = Logger2.level

    fun setLogLevel(level: LogLevel) {
        Logger2.level = level
    }
}
