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
import org.junit.Assert.assertTrue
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

    @Test
    fun eventReachesTheCollectorWithItsContexts() {
        val backend = BackendServer.start(0)
        System.setProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY, backend.url())
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val remote = RemoteConfiguration(EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-uk-debug.json", HttpMethod.GET)
            Snowplow.setup(app, remote, emptyList(), 1) {}
            Snowplow.getDefaultTracker().subject.setUserId("u1")

            runBlocking {
                SnowplowTracker2(Snowplow.getDefaultTracker())
                    .trackEvent(SimpleEvent("iglu:jet/session_update/jsonschema/1-0-0", Team.Core, listOf(ContextAppStoreV1_0_0("play"))))
            }
            var waited = 0
            while (backend.collectedEvents().isEmpty() && waited++ < 50) Thread.sleep(100)

            val event = backend.collectedEvents().single().asJsonObject
            assertEquals("iglu:jet/session_update/jsonschema/1-0-0", event["schema"].asString)
            assertEquals("u1", event["userId"].asString)
            val contexts = event["contexts"].asJsonArray.map { it.asJsonObject["schema"].asString }
            assertTrue(contexts.toString(), "iglu:jet/cx_appStore/jsonschema/1-0-0" in contexts)
        } finally {
            backend.stop()
            System.clearProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY)
        }
    }
}
