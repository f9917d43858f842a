/*
 * Describes an API request that fetches one group channel by its URL, with a fixed set of query
 * flags; requests for the same channel get the same dedup key, and skipApiDedup reports whether
 * deduplication is to be skipped.
 */
package channel.requests

import app.api.request.ApiRequest2
import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint

internal class GroupChannelRequest(private val channelUrl: String, private val internal: Boolean, private val skipApiDedup: Boolean) :
    ApiRequest2 {
    private var retried = false

    override fun getUrl(): String {
        // The channel URL is URL-encoded before being put into the endpoint template, so
        // characters such as slashes cannot change the path.
        return String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(internal), channelUrl.urlEncode())
    }

    override fun getParams(): Map<String, String> {
        // LinkedHashMap keeps the flags in insertion order.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["member"] = "true"
        params["show_read_receipt"] = "true"
        params["show_delivery_receipt"] = "true"
        params["is_feed_channel"] = "true"

        return params
    }

    val isExternal: Boolean
        get() = !internal

    override fun skipApiDedup(): Boolean {
        return skipApiDedup
    }

    val queued: Boolean
        get() = retried

    /**
     * Example: a channel URL "abc" gives the key "GroupChannelRequest_abc".
     */
    override fun dedupKey(): String {
        return GroupChannelRequest::class.java.simpleName + "_" + channelUrl
    }
}
