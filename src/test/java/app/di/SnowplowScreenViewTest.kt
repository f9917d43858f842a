package app.di

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.renvalio.notificationprefs.ui.NotificationPreferenceViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import switches.ui.SwitchType
import switches.ui.SwitchesResult

/**
 * a screen's view and a click on it reach the Snowplow collector of the backend
 * replacement with their names: the notification preferences screen (its view model from the app's
 * component) tracks its view and a switch change; the app's Snowplow tracker, set up at start from
 * the remote configuration, sends them as a screen view and a structured event (the app's bundled
 * and the backend's feature configurations have the tracking module and Snowplow's screen and
 * structured events on).
 */
@RunWith(RobolectricTestRunner::class)
class SnowplowScreenViewTest : BackendAppTest() {

    @Test
    fun aScreenViewAndAClickReachTheCollector() {
        val bindings = component.appBindings
        // The backend's feature configuration applied, the tracker set up and the start's tracking decision made.
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        waitUntil("the Snowplow tracker") { bindings.snowplowTracker.trackerController != null }
        waitUntil("the start's tracking decision") { bindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
        bindings.jetEventTracker.enabled = true
        signIn("demo@example.com", "demo-pass-1")

        val screen = viewModelProvider()[NotificationPreferenceViewModel::class.java]
        waitUntil { screen.uiState.value != SwitchesResult.Loading }
        screen.viewModelScope.launch { screen.observeNotificationSwitchChangeState() }
        screen.postSwitchChangeState(SwitchType.EMAIL, true)

        waitUntil("the screen view and the click at the collector") { screenViews().isNotEmpty() && clicks().isNotEmpty() }
        assertEquals("notification_preferences", screenViews().first()["name"].asString)
        val click = clicks().first()
        assertEquals("engagement", click["se_ca"].asString)
        assertEquals("news_email", click["se_ac"].asString)
        assertEquals("on", click["se_la"].asString)
    }

    private fun collected(): List<JsonObject> = backend!!.collectedEvents().map { it.asJsonObject }

    /** The data of the screen views the collector received. */
    private fun screenViews(): List<JsonObject> = collected()
        .filter { it["event"]?.asString == "ue" && it["schema"]?.asString?.contains("screen_view") == true }
        .map { it["data"].asJsonObject }

    /** The data of the structured events (clicks) the collector received. */
    private fun clicks(): List<JsonObject> = collected()
        .filter { it["event"]?.asString == "se" }
        .map { it["data"].asJsonObject }
}
