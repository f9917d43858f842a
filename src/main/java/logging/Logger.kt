package logging

import android.util.Log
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

    fun error(throwable: Throwable) = Logger2.error(throwable.stackTraceToString())
}
