package app.di

import com.google.gson.JsonObject
import com.privomex.analytics.model.ContextAppStoreV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's Snowplow tracker as the start sets it up (the analytics initializer: the tracker from the
 * backend's remote configuration, the signed-in user as its user): an event tracked while server
 * anonymisation is on and its name is not allowed never reaches the collector; once anonymisation
 * is off, the signed-in user's events do, with their contexts.
 */
@RunWith(RobolectricTestRunner::class)
class SnowplowTracker2Test : BackendAppTest() {

    private fun collected(name: String): List<JsonObject> =
        backend!!.collectedEvents().map { it.asJsonObject }
            .filter { it["schema"]?.asString == "iglu:jet/$name/jsonschema/1-0-0" }

    @Test
    fun anonymisationBlocksEventsAndTheSignedInUserIsTheTrackersUser() {
        val snowplow = component.appBindings.snowplowTracker
        waitUntil("the start's Snowplow tracker") { snowplow.snowplowTracker != null }
        // The start sets anonymisation itself once it has decided on optional tracking: let that come first.
        waitUntil("the start's tracking decision") { component.appBindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
        signIn("demo@example.com", "demo-pass-1")

        // No allowed-events list comes from the features, so anonymisation lets no event name through.
        snowplow.setServerAnonymisation(true)
        runBlocking { snowplow.trackEvent(SimpleEvent("iglu:jet/tst_anonymised/jsonschema/1-0-0", Team.Core, emptyList())) }
        snowplow.setServerAnonymisation(false)

        // The start hands the signed-in user to the tracker on its own coroutine: track until an event carries it.
        var lastSent = 0L
        waitUntil("the signed-in user's event at the collector") {
            if (System.currentTimeMillis() - lastSent > 200) {
                runBlocking {
                    snowplow.trackEvent(SimpleEvent("iglu:jet/tst_tracked/jsonschema/1-0-0", Team.Core, listOf(ContextAppStoreV1_0_0("play"))))
                }
                lastSent = System.currentTimeMillis()
            }
            collected("tst_tracked").any { it["userId"]?.asString == "1001" }
        }
        val event = collected("tst_tracked").first { it["userId"]?.asString == "1001" }
        val contexts = event["contexts"].asJsonArray.map { it.asJsonObject["schema"].asString }
        assertTrue(contexts.toString(), "iglu:jet/cx_appStore/jsonschema/1-0-0" in contexts)
        assertEquals(emptyList<JsonObject>(), collected("tst_anonymised"))
    }
}
