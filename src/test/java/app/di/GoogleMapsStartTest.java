package app.di;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapsInitializer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Google Maps start-up duty, through the app's own start: once the app has launched (a screen
 * resumed) and the feature manager is ready, the Bootstrapper's googleMapsInitializer initialises
 * Maps on a device with Google services (the test's shadows stand for Play services).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GoogleMapsStartTest.AvailableGoogleServices.class, GoogleMapsStartTest.RecordingMapsInitializer.class})
public class GoogleMapsStartTest extends BackendAppTest {

    /** Google Play services present. */
    @Implements(GoogleApiAvailability.class)
    public static class AvailableGoogleServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** Records that Maps was initialised. */
    @Implements(MapsInitializer.class)
    public static class RecordingMapsInitializer {
        static volatile boolean initialized;

        @Implementation
        protected static synchronized int initialize(Context context) {
            initialized = true;
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void mapsAreInitialisedOnceTheAppHasLaunched() {
        // The process lifecycle, which a device starts from the androidx.startup provider that the
        // manifest merger adds (Robolectric installs no providers); then a screen resumes: the app has launched.
        ProcessLifecycleOwner.init$lifecycle_process(getApp());
        Robolectric.buildActivity(ComponentActivity.class).setup();
        // Nothing here calls MapsInitializer: the start-up initializer did.
        waitUntil("Maps initialised", 20, () -> RecordingMapsInitializer.initialized);
        assertTrue(RecordingMapsInitializer.initialized);
    }
}
