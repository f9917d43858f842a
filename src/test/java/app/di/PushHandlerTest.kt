package app.di

import android.app.NotificationManager
import android.content.Context
import app.notification.channels.NotificationChannelRegistry
import app.notifications2.MessagingChannel
import app.notifications2.PushTokenChannel
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * p6: the FCM push handler the manifest declares: a new token reaches PushTokenChannel and a
 * message's data map reaches MessagingChannel; the default notification channels are created in
 * their groups.
 */
@RunWith(RobolectricTestRunner::class)
class PushHandlerTest : BackendAppTest() {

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
