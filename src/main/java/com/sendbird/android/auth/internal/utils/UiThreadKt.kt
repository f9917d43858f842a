package com.sendbird.android.auth.internal.utils

import android.os.Handler
import android.os.Looper

private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs block with value on the UI thread: at once when called there, else posted to it.
 */
fun <T> runOnUiThread(value: T, block: (T) -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block(value) else uiHandler.post { block(value) }
}
