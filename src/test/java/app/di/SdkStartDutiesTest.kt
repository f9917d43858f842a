package app.di

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import app.notifications2.MessagingChannel
import app.notifications2.PushTokenChannel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pushnotifications.NotificationData
import pushnotifications.PushToken
import zendesk.messaging.android.push.PushNotifications

/**
 * the SDKs' start-up duties, through the app's start with the backend's flags on.
 */
@RunWith(RobolectricTestRunner::class)
class SdkStartDutiesTest : BackendAppTest() {

    /**
     * One test, as the SDKs' state and the push channels are the process's: zendeskInitializer gives the help desk's
     * pushes the brand's logo as their icon and each push token the app is given, and a help-desk
     * message that arrives is shown and tracked once, while another push is left to the app.
     */
    @Test
    fun theSdksStartWithTheApp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val bindings = component.appBindings
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        waitUntil("the help desk's icon") { PushNotifications.notificationSmallIconId != null }
        assertTrue(app.resources.getResourceEntryName(PushNotifications.notificationSmallIconId!!).startsWith("pie_logo_brand_"))

        runBlocking { PushTokenChannel.post(PushToken("fcm-token-1")) }
        waitUntil("the token handed on") { PushNotifications.pushNotificationToken == "fcm-token-1" }

        waitUntil("the Snowplow tracker") { bindings.snowplowTracker.trackerController != null }
        waitUntil("the start's tracking decision") { bindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
        bindings.jetEventTracker.enabled = true
        waitUntil("listening to pushes") { (MessagingChannel.getReadOnlySharedFlow() as MutableSharedFlow<*>).subscriptionCount.value > 0 }
        runBlocking {
            MessagingChannel.post(NotificationData(mapOf("campaign" to "spring")))
            MessagingChannel.post(
                NotificationData(
                    mapOf(PushNotifications.CONVERSATION_ID_KEY to "c-1", PushNotifications.MESSAGE_TEXT_KEY to "An agent replied"),
                ),
            )
        }

        waitUntil("the help desk's message shown") { shown().contains("An agent replied") }
        waitUntil("the push tracked") { pushesReceived() == 1 }
        Thread.sleep(500)
        assertEquals(1, shown().count { it == "An agent replied" })
        assertEquals(1, pushesReceived())
    }

    private fun shown(): List<String> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .mapNotNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() }

    private fun pushesReceived(): Int = backend!!.collectedEvents().map { it.asJsonObject }
        .count { it["event"]?.asString == "ue" && it["schema"]?.asString?.contains("push_received") == true }
}
