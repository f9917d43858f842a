package app.di

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import app.notifications2.MessagingChannel
import com.huawei.hms.push.RemoteMessage
import com.renvalio.notifications.JeHuaweiPushKitService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.messaging.android.push.PushNotifications

/**
 * the HMS push handler the manifest declares: its new token reaches the help desk, and a Push
 * Kit message delivered to it goes through the app's mapping to the messaging channel and is shown
 * as a notification.
 */
@RunWith(RobolectricTestRunner::class)
class HuaweiPushTest : BackendAppTest() {

    @Test
    fun aDeliveredMessageBecomesANotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        waitUntil("the help desk's icon") { PushNotifications.notificationSmallIconId != null }
        waitUntil("the Snowplow tracker") { component.appBindings.snowplowTracker.trackerController != null }
        waitUntil("listening to pushes") { (MessagingChannel.getReadOnlySharedFlow() as MutableSharedFlow<*>).subscriptionCount.value > 0 }
        val service = Robolectric.buildService(JeHuaweiPushKitService::class.java).create().get()
        service.onNewToken("hms-token-1")
        waitUntil("the token handed on") { PushNotifications.pushNotificationToken == "hms-token-1" }
        val data = Bundle().apply {
            putString(PushNotifications.CONVERSATION_ID_KEY, "c-2")
            putString(PushNotifications.MESSAGE_TEXT_KEY, "Your agent answered")
        }
        service.onMessageReceived(RemoteMessage(data))
        waitUntil("the message shown") {
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Your agent answered" }
        }
    }
}
