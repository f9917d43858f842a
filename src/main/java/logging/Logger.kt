package logging

import android.util.Log

/**
 * The app's logger: writes to the platform log under the caller's tag.
 */
object Logger {

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
