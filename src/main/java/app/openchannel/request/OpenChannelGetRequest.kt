/*
 * Describes a GET request for a single open channel. The URL template comes from
 * OPENCHANNELS_CHANNELURL.url(internal), and the encoded channel URL is placed into it; isExternal
 * is simply the inverse of internal. Every call to getParams returns a new map that asks for
 * pinned messages.
 */
package app.openchannel.request

import app.api.request.ApiRequest2
import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint

internal class OpenChannelGetRequest(
    private val channelUrl: String,
    private val internal: Boolean,
    private val skipApiDedup: Boolean
) : ApiRequest2 {
    val isExternal: Boolean = !internal
    override fun skipApiDedup(): Boolean = skipApiDedup
    val isSent: Boolean = false

    private val url: String = String.format(
        ApiEndpoint.OPENCHANNELS_CHANNELURL.url(internal),
        channelUrl.urlEncode()
    )

    override fun getUrl(): String = url

    override fun getParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()

        params["show_pinned_messages"] = "true"

        return params
    }

    /**
     * For example, channelUrl "abc" gives "OpenChannelGetRequest_abc". The key ignores internal
     * and uses the raw, unencoded URL, so both variants for one channel share a key.
     */
    override fun dedupKey(): String {
        return "${this::class.java.simpleName}_$channelUrl"
    }
}
