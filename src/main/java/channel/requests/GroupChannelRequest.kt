package channel.requests

import com.sendbird.android.auth.internal.utils.y_2

import m11.i_2

import x21.a_2

internal class GroupChannelRequest(private val channelUrl: String, private val internal: Boolean, private val skipApiDedup: Boolean) :
    i_2 {
    private var retried = false

    override fun getUrl(): String {
        return String.format(a_2.GROUPCHANNELS_CHANNELURL.url(internal), y_2.e(channelUrl))
    }

    override fun getParams(): Map<String, String> {
        // LinkedHashMap keeps the parameters in insertion order, and every flag is sent as the
        // string "true".
        val params: MutableMap<String, String> = LinkedHashMap()
        params["member"] = "true"
        params["show_read_receipt"] = "true"
        params["show_delivery_receipt"] = "true"
        params["is_feed_channel"] = "true"

        return params
    }

    override fun c(): Boolean {
        return !internal
    }

    override fun d(): Boolean {
        return skipApiDedup
    }

    override fun g(): Boolean {
        return retried
    }

    override fun i(): String {
        // Combines the class name and channel URL, e.g. "GroupChannelRequest_abc" for channel URL
        // "abc".
        return GroupChannelRequest::class.java.simpleName + "_" + channelUrl
    }
}
