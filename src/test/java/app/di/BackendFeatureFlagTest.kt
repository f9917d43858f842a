package app.di

import analytics.tracker.Tracker
import androidx.lifecycle.viewModelScope
import com.renvalio.analytics.feature.FeatureSnowplowMigration
import com.renvalio.notificationprefs.ui.NotificationPreferenceViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import switches.ui.SwitchType
import switches.ui.SwitchesResult
import tracking.SelfDescribingEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * a feature flag's value from the backend replacement changes what the app does: the
 * app's bundled configuration has snowplow_analytics_events on (SnowplowScreenViewTest: the screen's
 * events reach the collector); once the backend's configuration, fetched at start, turns it off, the
 * notification preferences screen still tracks its view and a switch change, but the app's Snowplow
 * tracker sends neither to the collector.
 */
@RunWith(RobolectricTestRunner::class)
class BackendFeatureFlagTest : BackendAppTest() {

    companion object {
        /** After BackendAppTest's start of the backend, before Robolectric creates the Application. */
        @BeforeClass
        @JvmStatic
        fun turnSnowplowEventsOff() {
            backend!!.setFeature("app::snowplow_analytics_events", false)
        }
    }

    @Test
    fun theBackendsFlagKeepsScreenEventsFromTheCollector() {
        val tracked = CopyOnWriteArrayList<String>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "flag-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
                tracked += event.schema
            }
        }
        val bindings = component.appBindings
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        // The bundled configuration has Snowplow's events on; the backend's, fetched at start, turns them off.
        val snowplowEvents = FeatureSnowplowMigration(bindings.featureFactory())
        waitUntil("the backend's feature configuration") { !snowplowEvents.isFeatureEnabled() }
        waitUntil("the Snowplow tracker") { bindings.snowplowTracker.trackerController != null }
        waitUntil("the start's tracking decision") { bindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
        bindings.jetEventTracker.enabled = true
        bindings.jetEventTracker.installTracker(recorder)
        try {
            signIn("demo@example.com", "demo-pass-1")
            val screen = viewModelProvider()[NotificationPreferenceViewModel::class.java]
            waitUntil { screen.uiState.value != SwitchesResult.Loading }
            screen.viewModelScope.launch { screen.observeNotificationSwitchChangeState() }
            screen.postSwitchChangeState(SwitchType.EMAIL, true)

            // The app tracked both (every installed tracker had them, the Snowplow one included) ...
            waitUntil("the screen's events tracked") { "Screen" in tracked && "SimpleV2" in tracked }
            Thread.sleep(1500)
            // ... but none reached the collector.
            val collected = backend!!.collectedEvents().map { it.asJsonObject }
            assertTrue(collected.toString(), collected.none { it["event"]?.asString == "se" })
            assertTrue(collected.toString(), collected.none { it["schema"]?.asString?.contains("screen_view") == true })
        } finally {
            bindings.jetEventTracker.unInstallTracker(recorder)
        }
    }
}
