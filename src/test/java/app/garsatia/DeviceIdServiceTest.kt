package app.garsatia

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.garsatia.core.DeviceIdCallback
import com.garsatia.core.DeviceIdResponse
import com.garsatia.core.DeviceIdServiceInterface
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.repository.services.DeviceIdService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the device-fingerprint SDK's device id service (declared in the manifest for other apps with the SDK)
 * answers a bound app's request with the device id the app's SDK holds.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceIdServiceTest {

    @After
    fun tearDown() {
        GarsatiaSDK.cleanup()
    }

    @Test
    fun aBoundAppGetsTheSdksDeviceId() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val provider = SdkGarsatiaIdProvider(app, "1.0.0")
        provider.initialise()
        val deadline = System.currentTimeMillis() + 10_000
        while (provider.deviceId == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertNotNull("the SDK's device id", provider.deviceId)

        val bind = Intent("com.garsatia.core.SERVICE_DEVICE_ACTION").setPackage(app.packageName)
        assertEquals(DeviceIdService::class.java.name, app.packageManager.resolveService(bind, 0)!!.serviceInfo.name)
        val binder = Robolectric.buildService(DeviceIdService::class.java, bind).create().get().onBind(bind)
        var answer: DeviceIdResponse? = null
        var error: String? = null
        // Another app's call arrives on a binder thread, not the main thread.
        Thread {
            DeviceIdServiceInterface.DeviceIdServiceStub.asInterface(binder)!!.requestDeviceId(object : DeviceIdCallback.Stub() {
                override fun onSuccess(response: DeviceIdResponse?) { answer = response }
                override fun onError(code: Int, message: String?, packageName: String?) { error = "$code $message" }
            })
        }.apply { start(); join() }

        assertEquals(null, error)

        assertEquals(provider.deviceId, answer?.deviceId)
    }
}
