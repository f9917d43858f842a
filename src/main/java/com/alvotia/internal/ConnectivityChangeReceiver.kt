package com.alvotia.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * NetworkMonitor's connectivity broadcast receiver before Android 7 (later, its network callback):
 * tells its handler on the SDK's thread whether the device is connected.
 */
@Suppress("DEPRECATION")
internal class ConnectivityChangeReceiver(
    private val dispatcher: Dispatcher3,
    private val onChange: (Boolean) -> Unit,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        val connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
        dispatcher.postOnHandler { onChange(connected) }
    }
}
