package app.di

import analytics.tracker.Tracker
import android.os.Looper
import com.renvalio.analytics.events.TrackingEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.SelfDescribingEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * the analytics event buffer's rule (started by bufferedEventsInitializer): an event added
 * while optional tracking is off is held, and goes to the event tracker once tracking is turned on;
 * later events go straight through.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventBufferTest : BackendAppTest() {

    @Test
    fun eventsWaitForOptionalTracking() {
        val bindings = component.appBindings
        val schemas = CopyOnWriteArrayList<String>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "buffer-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
                if (event.schema.startsWith("tst7_")) schemas += event.schema
            }
        }
        val tracker = bindings.jetEventTracker
        val enabledBefore = tracker.enabled
        tracker.installTracker(recorder)
        try {
            // The start turns optional tracking on once the features are ready (here consent is the legacy one): wait for that first.
            waitUntil("the start's tracking decision") { bindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
            bindings.optionalTrackingManager.disable()
            // The start's analytics initializer turns the tracker off in turn (no anonymous tracking):
            // wait for it, so that it does not turn the tracker off again after the line below.
            waitUntil("the tracker to follow the choice") { !tracker.enabled }
            tracker.enabled = true
            bindings.analyticsEventBuffer.addToBuffer(TrackingEvent.builder("tst7_first").build())
            bindings.analyticsEventBuffer.addToBuffer(TrackingEvent.builder("tst7_second").build())
            val until = System.currentTimeMillis() + 1000
            while (System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(emptyList<String>(), schemas.toList())

            bindings.optionalTrackingManager.enable()
            tracker.enabled = true
            waitUntil("the held events") { schemas.size == 2 }
            // Analytics sends each event from its own coroutine, so their order at the tracker is not fixed.
            assertEquals(setOf("tst7_first", "tst7_second"), schemas.toSet())
            bindings.analyticsEventBuffer.addToBuffer(TrackingEvent.builder("tst7_third").build())
            waitUntil("the next event") { schemas.size == 3 }
        } finally {
            tracker.unInstallTracker(recorder)
            tracker.enabled = enabledBefore
        }
    }
}
