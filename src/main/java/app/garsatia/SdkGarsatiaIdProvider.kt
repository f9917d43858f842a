package app.garsatia

import android.app.Application
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.GarsatiaError

/**
 * The app's side of the device-fingerprint SDK: starts the SDK with the app's key and version,
 * reads the device id the SDK registered (null until it has one) and asks it for a fingerprint.
 * Before the SDK has finished starting (or when it could not start), the device id is null and a
 * fingerprint request is dropped.
 */
class SdkGarsatiaIdProvider(
    private val application: Application,
    private val appVersion: String,
    private val apiKey: String = API_KEY,
) : GarsatiaIdProvider {

    override val deviceId: String?
        get() = GarsatiaSDK.getSharedInstance()?.let { sdk -> runCatching { sdk.getDeviceId() }.getOrNull() }

    override fun initialise() {
        GarsatiaSDK.createInstance(
            application,
            apiKey,
            appVersion,
            callback = object : GarsatiaCallback<GarsatiaSDK>() {
                override fun success(result: GarsatiaSDK?) = Unit

                override fun failure(error: GarsatiaError) = Unit
            },
        )
    }

    override fun trackFingerprint() {
        GarsatiaSDK.getSharedInstance()?.trackFingerprint()
    }

    companion object {
        /** The app's key with the SDK's server (its live region). */
        const val API_KEY = "publishable_key_live_app"
    }
}
