package app.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import app.environments.EnvironmentConfigs;
import com.snowplowanalytics.snowplow.controller.TrackerController;
import dagger.hilt.internal.GeneratedComponentManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

/**
 * The analytics start, through the app's own start: the Bootstrapper's analyticsInitializer sets
 * up the Snowplow tracker from the backend replacement's remote configuration and, the data
 * consent feature being off, switches optional tracking on.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {

    private static BackendServer backend;

    /** Runs before Robolectric creates the Application, so the app's base URLs point here. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty(EnvironmentConfigs.BACKEND_URL_PROPERTY);
    }

    @Test
    public void snowplowTrackerIsSetUpAndOptionalTrackingOn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppBindings bindings =
            ((ViewModelComponent.SingletonC) ((GeneratedComponentManager<?>) app).generatedComponent()).appBindings;

        // Nothing here initialises the tracker or the consent: the start-up initializer did.
        int tries = 0;
        while ((bindings.getSnowplowTracker().getTrackerController() == null
                || !bindings.getOptionalTrackingManager().isOptionalTrackingEnabled().getValue()) && tries++ < 80) {
            Thread.sleep(250);
        }
        TrackerController controller = bindings.getSnowplowTracker().getTrackerController();
        assertNotNull("the Snowplow tracker was not set up", controller);
        assertNotNull("the tracker has no session", controller.getSession().getSessionId());
        assertTrue("optional tracking is off", bindings.getOptionalTrackingManager().isOptionalTrackingEnabled().getValue());
    }
}
