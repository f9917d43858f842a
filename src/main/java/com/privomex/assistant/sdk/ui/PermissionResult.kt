package com.privomex.assistant.sdk.ui

import android.content.Context
import android.widget.Toast
import com.renvalio.app.R

/**
 * After a refused permission request for a realtime call: tells the user which permission the call
 * needs (the microphone first), as the call does not start without it.
 */
internal fun handlePermissionResult(context: Context, audioGranted: Boolean, notificationsGranted: Boolean) {
    val message = when {
        !audioGranted -> R.string.assistant_permission_microphone_required
        !notificationsGranted -> R.string.assistant_permission_notifications_required
        else -> return
    }
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
