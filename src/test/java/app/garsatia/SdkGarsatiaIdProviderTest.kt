package app.garsatia

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garsatia.core.GarsatiaSDK
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** the device-fingerprint SDK starts through the app's id provider and gives a device id. */
@RunWith(RobolectricTestRunner::class)
class SdkGarsatiaIdProviderTest {

    @After
    fun tearDown() {
        GarsatiaSDK.cleanup()
    }

    @Test
    fun startingTheSdkGivesADeviceId() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val provider = SdkGarsatiaIdProvider(app, "1.0.0")

        provider.initialise()

        // The SDK starts on its own background scope; wait for its registered device id.
        val deadline = System.currentTimeMillis() + 10_000
        while (provider.deviceId == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertNotNull("the SDK started", GarsatiaSDK.getSharedInstance())
        assertNotNull("the SDK's device id", provider.deviceId)
    }
}
