package channel.request

import api.GetRequest
import com.sendbird.android.auth.internal.utils.e
import endpoint.ApiEndpoint

class GetChannelRequest(
    private val channelUrl: String,
    private val isInternal: Boolean,
    private val showLatestMessage: Boolean,
    override val skipApiDedup: Boolean
) : GetRequest {

    /**
     * isInternal chooses the endpoint form, and isExternal is its inverse. channelUrl goes through
     * e() before it is put into the path.
     */
    override val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(isInternal), channelUrl.e())
    override val isExternal: Boolean = !isInternal
    override val queued: Boolean = false

    override val params: Map<String, String>
        get() {
            val params = LinkedHashMap<String, String>()
            params["member"] = "true"
            params["show_conversation"] = "true"
            params["show_read_receipt"] = "true"
            params["show_delivery_receipt"] = "true"
            params["show_latest_message"] = showLatestMessage.toString()
            return params
        }

    /**
     * For example, "GetChannelRequest_abc_true". Only showLatestMessage varies among the query
     * params, so it is the only flag in the key.
     */
    override fun cacheKey(): String {
        return "${GetChannelRequest::class.java.simpleName}_${this.channelUrl}_$showLatestMessage"
    }
}
