/*
 * Describes the request for one app's UIKit configuration: a fixed endpoint URL and an app_id
 * parameter, URL-encoded when encoding returns a value and sent raw otherwise.
 */
package sdk.uikit.config

import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

internal class UikitConfig(private val appId: String) : ApiRequest2 {
    override fun getUrl() = ApiEndpoint.SDK_UIKIT_CONFIGURATION.url(true)

    override fun getParams() = mapOf(
        "app_id" to (appId.urlEncode() ?: appId)
    )

    /**
     * Readable from outside but set only inside the class; skipApiDedup returns its current value.
     */
    var disabled = false
        private set
    override fun skipApiDedup() = disabled
}
