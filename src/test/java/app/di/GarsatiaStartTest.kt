package app.di

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the Bootstrapper's garsatiaInitializer, through the app's own start: the device-fingerprint SDK
 * starts and the app's id provider has its device id; once the app is on screen, its fingerprint reaches the
 * SDK's server.
 */
@RunWith(RobolectricTestRunner::class)
class GarsatiaStartTest : BackendAppTest() {

    @Test
    fun theSdkStartsWithTheApp() {
        val provider = component.appBindings.garsatiaIdProvider
        waitUntil("the SDK's device id") { provider.deviceId != null }

        // A device knows every installed app's source (here none: installed from outside a store); Robolectric knows it once given.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, null)
        // The process lifecycle, which a device starts from the androidx.startup provider (internal, so by reflection).
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        waitUntil("the fingerprint at the SDK's server") { fingerprints() > 0 }
    }

    private fun fingerprints(): Int =
        OkHttpClient().newCall(Request.Builder().url(backend!!.url() + "garsatia/v2/fingerprint").build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonArray.size() }
}
