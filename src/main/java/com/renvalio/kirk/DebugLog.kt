/*
 * Writes debug messages to logcat, building each lazily and only when Kirk's debug flag is on.
 */
package com.renvalio.kirk

import android.util.Log

private val TAG = KirkJobService::class.java.simpleName

internal fun debugLog(message: () -> String) {
    logIfDebugEnabled(message)
}

private fun logIfDebugEnabled(message: () -> String) {
    if (Kirk.isDebug()) {
        val localMsg = message()
        Log.d(TAG, localMsg)
    }
}
