package app.languagelog

import app.logging3.DebugLog

/**
 * Debug log of the app's language and locale choices.
 */
object Logger2 {
    private const val TAG = "AppLanguage"

    fun log(message: Any?) {
        DebugLog.logVerbose(TAG, message.toString())
    }
}
