/*
 * Logging entry points marked @JvmStatic, so Java calls them without INSTANCE. The message-only
 * calls have empty bodies. A single enabled flag, changed only by setDebugEnabled, gates the
 * methods that do build strings.
 */
package app.logging3

import android.util.Log

/**
 * Debug logging facade whose calls produce no output; formatting and stack trace
 * rendering only run while debug logging is enabled.
 */
object DebugLog {
    /**
     * The flag starts false, so until setDebugEnabled(true) runs no method formats anything.
     */
    private var enabled = false

    @JvmStatic
    fun logTrace(message: String) {
    }

    @JvmStatic
    fun logVerbose(
        tag: String?,
        message: String,
    ) {
    }

    @JvmStatic
    fun logFormatted(
        tag: String?,
        format: String?,
        vararg objects: Any?,
    ) {
        if (enabled) {
            // Only while enabled, a null format throws NullPointerException, and arguments that do
            // not match the format throw IllegalFormatException.
            String.format(format!!, *objects)
        }
    }

    @JvmStatic
    fun logInfo(message: String) {
    }

    @JvmStatic
    fun logWarning(
        tag: String?,
        message: String,
    ) {
    }

    @JvmStatic
    fun logFormattedWithArgs(
        tag: String?,
        format: String?,
        vararg objects: Any?,
    ) {
        if (enabled) {
            String.format(format!!, *objects)
        }
    }

    @JvmStatic
    fun logStackTrace(
        tag: String?,
        tr: Throwable?,
    ) {
        if (enabled) {
            Log.getStackTraceString(tr)
        }
    }

    @JvmStatic
    fun logThrowable(tr: Throwable?) {
        if (enabled) {
            Log.getStackTraceString(tr)
        }
    }

    @JvmStatic
    fun setDebugEnabled(debug: Boolean) {
        enabled = debug
    }

    @JvmStatic
    fun logDebug(
        tag: String?,
        message: String,
    ) {
    }

    // the form network.errors.NetworkErrorResponseMapper calls (message of a throwable, and the throwable)
    @JvmStatic
    fun logDebug(
        tag: String?,
        message: String?,
        tr: Throwable?,
    ) {
        // A null message is passed on as an empty string; the stack trace step then depends on
        // enabled.
        logDebug(tag, message.orEmpty())
        logStackTrace(tag, tr)
    }

    @JvmStatic
    fun logError(
        tag: String?,
        message: String,
    ) {
    }

    @JvmStatic
    fun logState(
        tag: String?,
        state: String?,
        message: String? = "",
    ) {
        if (enabled) {
            // State and message become arguments to "[%s] %s", so nulls print as "null". For
            // example, state "IDLE" with message null gives "[IDLE] null".
            logFormatted(tag, "[%s] %s", state, message)
        }
    }

    @JvmStatic
    fun logStateFormatted(
        tag: String?,
        state: String?,
        format: String?,
        vararg objects: Any?,
    ) {
        if (enabled) {
            // The inner format runs first and is then wrapped. For example, state "LOAD" with
            // format "%d items" and argument 3 gives "[LOAD] 3 items".
            String.format("[%s] %s", state, String.format(format!!, *objects))
        }
    }

    @JvmStatic
    fun logEvent(
        tag: String?,
        message: String,
    ) {
    }
}
