package app.di

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.notification.channels.NotificationChannelRegistry
import app.notifications2.MessagingChannel
import app.notifications2.PushTokenChannel
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.messaging.android.push.PushNotifications

/**
 * the FCM push handler the manifest declares: a new token reaches PushTokenChannel and a
 * message's data map reaches MessagingChannel; the default notification channels are created in
 * their groups.
 */
@RunWith(RobolectricTestRunner::class)
class PushHandlerTest : BackendAppTest() {

    /** a message that FCM delivers goes through the app's mapping to the messaging channel and is shown as a notification. */
    @Test
    fun aDeliveredMessageBecomesANotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        waitUntil("the help desk's icon") { PushNotifications.notificationSmallIconId != null }
        waitUntil("the Snowplow tracker") { component.appBindings.snowplowTracker.trackerController != null }
        waitUntil("listening to pushes") { (MessagingChannel.getReadOnlySharedFlow() as MutableSharedFlow<*>).subscriptionCount.value > 0 }
        val service = Robolectric.buildService(
            Class.forName("com.renvalio.notifications.JEFirebaseMessagingService").asSubclass(FirebaseMessagingService::class.java),
        ).create().get()
        service.onNewToken("fcm-token-1")
        waitUntil("the token handed on") { PushNotifications.pushNotificationToken == "fcm-token-1" }
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm")
                .addData(PushNotifications.CONVERSATION_ID_KEY, "c-3")
                .addData(PushNotifications.MESSAGE_TEXT_KEY, "Your order question was answered")
                .build(),
        )
        waitUntil("the message shown") {
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Your order question was answered" }
        }
    }

    @Test
    fun defaultChannelsAreCreated() {
        NotificationChannelRegistry.createDefaultChannels(app)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = manager.getNotificationChannel("order_status_channel")
        assertEquals("Order status", channel.name.toString())
        assertEquals("01_service", channel.group)
        assertEquals(NotificationManager.IMPORTANCE_MAX, channel.importance)
        val ids = manager.notificationChannels.map { it.id }
        NotificationChannelRegistry.defaultChannels().forEach { assertTrue(it.channelId in ids) }
    }
}
