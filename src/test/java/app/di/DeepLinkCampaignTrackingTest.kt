package app.di

import analytics.tracker.Tracker
import android.content.Intent
import android.net.Uri
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tracking.SelfDescribingEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * a link the dispatcher routes is tracked (CampaignTracker) as a DeepLink
 * event with the screen's path and the link's campaign parameters; a link it can't route is not.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkCampaignTrackingTest : BackendAppTest() {

    @Test
    fun aRoutedLinkIsTrackedWithItsCampaign() {
        val events = CopyOnWriteArrayList<Map<*, *>>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "deeplink-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
                if (event.schema == "DeepLink") events += event.payload as Map<*, *>
            }
        }
        val tracker = component.appBindings.jetEventTracker
        val enabledBefore = tracker.enabled
        tracker.installTracker(recorder)
        try {
            // The start switches the event tracker by its tracking decision: let it come first.
            waitUntil("the start's tracking decision") { component.appBindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
            tracker.enabled = true
            open("https://other-site.example/offers?utm_source=mail")
            open("https://www.food-order-uk.example/offers?utm_source=mail&utm_medium=email&utm_campaign=spring")
            waitUntil("the DeepLink event") { events.isNotEmpty() }
            Thread.sleep(300)
            assertEquals(1, events.size)
            val data = events.single()
            assertEquals("/offers", data["deepLinkData_screenName"])
            assertEquals("mail", data["campaignData_source"])
            assertEquals("email", data["campaignData_medium"])
            assertEquals("spring", data["campaignData_name"])
        } finally {
            tracker.unInstallTracker(recorder)
            tracker.enabled = enabledBefore
        }
    }

    /** Starts the dispatcher for [link] and waits until it has opened a screen. */
    private fun open(link: String) {
        val activity = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        waitUntil("a screen for $link", 60) { org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null }
    }
}
