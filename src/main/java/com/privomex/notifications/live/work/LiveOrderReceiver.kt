/*
 * Receives live order broadcasts; a cancel action carrying a non-blank order ID logs the dismissal
 * and cancels that order's work.
 */
package com.privomex.notifications.live.work

import android.content.Context
import android.content.Intent

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import app.liveorder.LiveOrderLogger

@AndroidEntryPoint
internal class LiveOrderReceiver : LiveOrderReceiverBase() {

    @Inject
    lateinit var liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager

    @Inject
    lateinit var liveOrderNotificationLogger: LiveOrderLogger

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt injects the fields of an @AndroidEntryPoint receiver during the super call, so it
        // must come before either injected field is used.
        super.onReceive(context, intent)
        if (intent.action == ACTION_CANCEL) {
            val orderId = intent?.getStringExtra(KEY_ORDER_ID)
            // A missing or blank ID is ignored, so nothing is logged or cancelled.
            if (!orderId.isNullOrBlank()) {
                liveOrderNotificationLogger.logNotificationDismissed(orderId)
                liveOrderNotificationWorkManager.cancelWork(orderId)
            }
        }
    }

    companion object {
        const val ACTION_CANCEL = "com.privomex.notifications.live.work.LiveOrderReceiver.CANCEL"
        const val KEY_ORDER_ID = "LiveOrderNotification::OrderId"
    }
}
