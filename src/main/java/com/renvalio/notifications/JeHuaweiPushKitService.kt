/*
 * Forwards Huawei Push Kit callbacks to app-wide channels: messages become notification data
 * posted to MessagingChannel, and tokens become PushToken values posted to PushTokenChannel, each
 * launched on AppScope's context. Both onNewToken overloads share one handler.
 */
package com.renvalio.notifications

import android.os.Bundle
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import app.coroutine.AppScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging3.log
import app.notifications2.MessagingChannel
import app.notifications2.PushTokenChannel
import app.notifications2.toNotificationData
import pushnotifications.PushToken

class JeHuaweiPushKitService : HmsMessageService(), CoroutineScope {

    private val scope = AppScope
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // The superclass handler runs before the null check, so it also receives a null message.
        super.onMessageReceived(remoteMessage)
        log { "[HMS] New notification received: $remoteMessage" }
        if (remoteMessage == null) return
        launch {
            remoteMessage
                .toNotificationData()
                .log { "[HMS] Mapped the remote message to $it" }
                .let { MessagingChannel.post(it) }
                .log { "[HMS] Message forwarded to the channel" }
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        handleNewToken(token)
    }

    /**
     * The bundle is not used here, so a token is posted the same way whichever overload is called.
     */
    override fun onNewToken(token: String?, bundle: Bundle) {
        super.onNewToken(token, bundle)
        handleNewToken(token)
    }

    private fun handleNewToken(token: String?) {
        log { "[HMS] New token push token received" }
        // Logging comes before this check, so a null token still leaves a log entry but nothing is
        // posted.
        if (token == null) return
        launch {
            PushToken(token)
                .also { PushTokenChannel.post(token = it) }
        }
    }
}
