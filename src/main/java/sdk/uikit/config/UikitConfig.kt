package sdk.uikit.config

import com.sendbird.android.auth.internal.utils.urlEncode
import sdk.uikit.api.ApiEndpoint
import sdk.uikit.api.ApiRequest2

internal class UikitConfig(private val appId: String) : ApiRequest2 {
    override val url = ApiEndpoint.SDK_UIKIT_CONFIGURATION.url(
        includeAppId = true
    )

    /**
     * The app id is sent URL-encoded; if encoding yields null, the raw id is sent instead.
     */
    override val params = mapOf(
        "app_id" to (urlEncode(appId) ?: appId)
    )

    override var disabled = false
        private set
}
