/*
 * Receives Firebase Cloud Messaging callbacks and passes their data to app-wide channels. An
 * incoming message is mapped to notification data and posted to MessagingChannel. A new token is
 * wrapped in PushToken and posted to PushTokenChannel. Each callback logs first, then launches its
 * work on AppScope's context and returns without waiting.
 */
package com.renvalio.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.coroutine.AppScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging5.log
import app.notifications2.MessagingChannel
import app.notifications2.PushTokenChannel
import app.notifications2.toNotificationData
import pushnotifications.PushToken

internal class JEFirebaseMessagingService : FirebaseMessagingService(), CoroutineScope {
    private val scope = AppScope

    /**
     * Because this delegates to AppScope, launched jobs belong to that shared scope rather than to
     * this service instance.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onMessageReceived(message: RemoteMessage) {
        log { "New notification received: $message" }
        launch {
            message
                .toNotificationData()
                .log { "Mapped the remote message to $this" }
                .let { MessagingChannel.post(it) }
                .log { "Message forwarded to the channel" }
        }
    }

    override fun onNewToken(token: String) {
        log { "New token push token received" }
        launch {
            PushToken(token)
                .also { PushTokenChannel.post(token = it) }
        }
    }
}
