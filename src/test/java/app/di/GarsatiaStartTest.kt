package app.di

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * aud2 (P11): the Bootstrapper's garsatiaInitializer, through the app's own start: the device-fingerprint SDK
 * starts and the app's id provider has its device id.
 */
@RunWith(RobolectricTestRunner::class)
class GarsatiaStartTest : BackendAppTest() {

    @Test
    fun theSdkStartsWithTheApp() {
        val provider = component.appBindings.garsatiaIdProvider
        waitUntil("the SDK's device id") { provider.deviceId != null }
    }
}
