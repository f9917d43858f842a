package app.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.environments.EnvironmentConfigs
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/**
 * The analytics start, through the app's own start: the Bootstrapper's analyticsInitializer sets
 * up the Snowplow tracker from the backend replacement's remote configuration and, the data
 * consent feature being off, switches optional tracking on.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsStartTest {

    companion object {
        private var backend: BackendServer? = null

        /** Runs before Robolectric creates the Application, so the app's base URLs point here. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val server = BackendServer.start(0)
            backend = server
            System.setProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.stop()
            System.clearProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY)
        }
    }

    @Test
    fun snowplowTrackerIsSetUpAndOptionalTrackingOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val bindings = ((app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC).appBindings

        // Nothing here initialises the tracker or the consent: the start-up initializer did.
        var tries = 0
        while ((bindings.snowplowTracker.trackerController == null ||
                !bindings.optionalTrackingManager.isOptionalTrackingEnabled.value) && tries++ < 80
        ) {
            Thread.sleep(250)
        }
        val controller = bindings.snowplowTracker.trackerController
        assertNotNull("the Snowplow tracker was not set up", controller)
        assertNotNull("the tracker has no session", controller?.session?.sessionId)
        assertTrue("optional tracking is off", bindings.optionalTrackingManager.isOptionalTrackingEnabled.value)
    }
}
