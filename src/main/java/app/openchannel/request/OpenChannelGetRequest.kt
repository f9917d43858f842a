package app.openchannel.request

import api.GetRequest
import com.sendbird.android.auth.internal.utils.y_2
import endpoint.ApiEndpoint

internal class OpenChannelGetRequest(
    private val channelUrl: String,
    private val internal: Boolean,
    private val skipApiDedup: Boolean
) : GetRequest {
    /**
     * The internal flag picks the endpoint variant, and isExternal is always its inverse.
     */
    override val isExternal: Boolean = !internal
    override val isSkipApiDedup: Boolean = skipApiDedup
    override val isSent: Boolean = false

    override val url: String = String.format(
        ApiEndpoint.OPENCHANNELS_CHANNELURL.url(internal),
        y_2.e(channelUrl)
    )

    override val params: Map<String, String>
        get() {
            val params = mutableMapOf<String, String>()

            // Every fetch asks for pinned messages, and a fresh map is built on each access.
            params["show_pinned_messages"] = "true"

            return params
        }

    /**
     * The key uses only the class name and channelUrl, so internal and skipApiDedup never change
     * it.
     */
    override fun key(): String {
        return "${this::class.java.simpleName}_$channelUrl"
    }
}
