package app.snowplow

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.environments.EnvironmentConfigs
import com.privomex.analytics.model.ContextAppStoreV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.RemoteConfiguration
import com.snowplowanalytics.snowplow.network.HttpMethod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/**
 * An app event tracked through the app's Snowplow tracker reaches the collector with its schema,
 * the user and its contexts.
 */
@RunWith(RobolectricTestRunner::class)
class SnowplowTracker2Test {

    companion object {
        private lateinit var backend: BackendServer

        /**
         * Runs before Robolectric creates the Application: the app's start sets up its own Snowplow
         * tracker (the default one) from the same remote configuration, so it posts here too.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start(0)
            System.setProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY, backend.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY)
        }
    }

    @Test
    fun eventReachesTheCollectorWithItsContexts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The app's start sets up its tracker first (the default one, whose user the app manages);
        // this test tracks through its own tracker of the same configuration.
        var started = 0
        while (Snowplow.getDefaultTracker() == null && started++ < 100) Thread.sleep(100)
        val remote = RemoteConfiguration(EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-uk-debug.json", HttpMethod.GET)
        var namespaces = emptyList<String>()
        Snowplow.setup(app, remote, emptyList(), 1) { namespaces = it }
        val tracker = Snowplow.getTracker(namespaces.single())
        tracker.subject.setUserId("u1")

        runBlocking {
            SnowplowTracker2(tracker)
                .trackEvent(SimpleEvent("iglu:jet/session_update/jsonschema/1-0-0", Team.Core, listOf(ContextAppStoreV1_0_0("play"))))
        }
        // The app's own tracker may post the start's events to the same collector: this test's event is its user's.
        fun ownEvents() = backend.collectedEvents().map { it.asJsonObject }.filter { it["userId"]?.asString == "u1" }
        var waited = 0
        while (ownEvents().isEmpty() && waited++ < 50) Thread.sleep(100)

        val event = ownEvents().single()
        assertEquals("iglu:jet/session_update/jsonschema/1-0-0", event["schema"].asString)
        assertEquals("u1", event["userId"].asString)
        val contexts = event["contexts"].asJsonArray.map { it.asJsonObject["schema"].asString }
        assertTrue(contexts.toString(), "iglu:jet/cx_appStore/jsonschema/1-0-0" in contexts)
    }
}
