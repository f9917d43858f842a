package app.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplication
import com.renvalio.di.AppComponent
import com.renvalio.di.getComponent
import configuration.getConfigPreferencesFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/**
 * The start-up duties, through the app's own start: with the backend replacement under
 * backend.url, the Bootstrapper's featureManagementInitializer initialises the component's
 * FeatureManager, which fetches its configuration from the stub and reports ready.
 */
@RunWith(RobolectricTestRunner::class)
class StartUpDutiesTest {

    companion object {
        private var backend: BackendServer? = null

        /** Runs before Robolectric creates the Application, so the app's base URLs point here. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val server = BackendServer.start(0)
            backend = server
            System.setProperty("backend.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.stop()
            System.clearProperty("backend.url")
        }
    }

    @Test
    fun featureManagerIsReadyWithTheStubsConfiguration() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is JEApplication)
        val featureManager = app.getComponent<AppComponent>().featureManagement()

        // Nothing here calls init(): the start-up initializer did.
        runBlocking { withTimeout(20_000) { featureManager.observeChanges().first { ready -> ready } } }

        // The configuration fetched from the stub (createdAt 2026-01-01; the bundled one says 2024)
        // is written to the manager's cache file.
        val cached = app.getConfigPreferencesFile()
        val stubConfig = "2026-01-01T00:00:00Z"
        var tries = 0
        while (!(cached.exists() && String(cached.readBytes(), Charsets.ISO_8859_1).contains(stubConfig)) && tries++ < 80) {
            Thread.sleep(250)
        }
        assertTrue("the stub's configuration is not in $cached", cached.exists() && String(cached.readBytes(), Charsets.ISO_8859_1).contains(stubConfig))
    }
}
