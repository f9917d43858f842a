package com.garsatia.core.util.logging

import android.util.Log

/**
 * The device-fingerprint SDK's logger: writes to logcat while enabled (initialisation
 * switches it off).
 */
object Logger2 {
    @Volatile
    private var enabled = false

    /** The logger itself, for callers that reach it as an instance. */
    val instance: Logger2 get() = this

    fun setEnabled(isLoggingEnabled: Boolean) {
        enabled = isLoggingEnabled
    }

    fun log(tag: String, message: String) {
        if (enabled) Log.i(tag, message)
    }

    fun logMessage(tag: String, message: String) = log(tag, message)

    fun debug(tag: String, message: String) {
        if (enabled) Log.d(tag, message)
    }

    fun error(tag: String, message: String) {
        if (enabled) Log.e(tag, message)
    }
}
