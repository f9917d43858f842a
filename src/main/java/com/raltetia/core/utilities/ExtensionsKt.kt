/*
 * Suffixes names with a nanosecond timestamp and opens URLs through an ACTION_VIEW intent,
 * reporting the outcome by callback.
 */
@file:JvmName("ExtensionsKt")

package com.raltetia.core.utilities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

fun String.getTimeStampedViewName() = "${this}_${System.nanoTime()}"

@SuppressLint("QueryPermissionsNeeded")
fun Context.openUrl(
    url: String,
    successCallback: (() -> Unit)? = null,
    errorCallback: (Throwable) -> Unit,
) {
    try {
        ContextCompat.startActivity(
            this,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url),
            ),
            null,
        )
        // Runs only if startActivity did not throw; any exception instead reaches errorCallback.
        successCallback?.invoke()
    } catch (e: Exception) {
        errorCallback(e)
    }
}
