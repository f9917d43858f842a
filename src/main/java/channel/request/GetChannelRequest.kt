/*
 * Describes a fetch of one group channel by URL. It asks for member, conversation, read-receipt
 * and delivery-receipt data plus an optional latest message, and exposes a dedup key and a
 * skipApiDedup flag for the caller.
 */
package channel.request

import app.api.request.ApiRequest2
import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint

class GetChannelRequest(
    private val channelUrl: String,
    private val isInternal: Boolean,
    private val showLatestMessage: Boolean,
    private val skipApiDedup: Boolean
) : ApiRequest2 {

    /**
     * isInternal chooses the endpoint form, and isExternal is its inverse. channelUrl goes through
     * urlEncode() before it is put into the path.
     */
    private val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(isInternal), channelUrl.urlEncode())
    val isExternal: Boolean = !isInternal
    val queued: Boolean = false

    override fun getUrl(): String = url

    override fun skipApiDedup(): Boolean = skipApiDedup

    override fun getParams(): Map<String, String> {
        // LinkedHashMap keeps the query parameters in insertion order. Only show_latest_message
        // varies between instances.
        val params = LinkedHashMap<String, String>()
        params["member"] = "true"
        params["show_conversation"] = "true"
        params["show_read_receipt"] = "true"
        params["show_delivery_receipt"] = "true"
        params["show_latest_message"] = showLatestMessage.toString()
        return params
    }

    override fun dedupKey(): String {
        // Uses the raw, unencoded channelUrl. For example, channelUrl "c1" with showLatestMessage
        // true gives "GetChannelRequest_c1_true".
        return "${GetChannelRequest::class.java.simpleName}_${this.channelUrl}_$showLatestMessage"
    }
}
