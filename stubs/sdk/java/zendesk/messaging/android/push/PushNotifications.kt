// Stand-in for the help-desk messaging SDK's push notifications (Zendesk messaging; no registry serves
// it), with the calls the app makes. There is no help-desk server here: the push token and the small
// icon are kept in memory; a push is the help desk's when its data names a messaging conversation
// (CONVERSATION_ID_KEY), and such a push is shown as a plain notification on the stand-in's channel.
package zendesk.messaging.android.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes

object PushNotifications {

    const val CONVERSATION_ID_KEY = "messaging_conversation_id"
    const val MESSAGE_TEXT_KEY = "messaging_message_text"
    private const val CHANNEL_ID = "messaging_push"

    @Volatile
    var pushNotificationToken: String? = null
        private set

    @DrawableRes
    @Volatile
    var notificationSmallIconId: Int? = null
        private set

    fun updatePushNotificationToken(pushNotificationToken: String) {
        this.pushNotificationToken = pushNotificationToken
    }

    fun setNotificationSmallIconId(@DrawableRes notificationSmallIconId: Int?) {
        this.notificationSmallIconId = notificationSmallIconId
    }

    fun shouldBeDisplayed(messageData: Map<String, String>): PushResponsibility = when {
        !messageData.containsKey(CONVERSATION_ID_KEY) -> PushResponsibility.NOT_FROM_MESSAGING
        messageData[MESSAGE_TEXT_KEY].isNullOrEmpty() -> PushResponsibility.MESSAGING_SHOULD_NOT_DISPLAY
        else -> PushResponsibility.MESSAGING_SHOULD_DISPLAY
    }

    /** The integration is valid once the app has given a push token (the help desk has nowhere to send otherwise). */
    fun validatePushIntegration(context: Context, messageData: Map<String, String>): Boolean =
        pushNotificationToken != null && messageData.containsKey(CONVERSATION_ID_KEY)

    fun displayNotification(context: Context, messageData: Map<String, String>) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH))
        }
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.Notification.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            android.app.Notification.Builder(context)
        }
        val notification = builder
            .setSmallIcon(notificationSmallIconId ?: context.applicationInfo.icon)
            .setContentText(messageData[MESSAGE_TEXT_KEY].orEmpty())
            .setAutoCancel(true)
            .build()
        manager.notify(messageData[CONVERSATION_ID_KEY].hashCode(), notification)
    }
}
