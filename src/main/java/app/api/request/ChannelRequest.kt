package app.api.request

import okhttp3.RequestBody

/**
 * A POST request of the chat API (a message, a channel, stats): ApiClientImpl posts its body to
 * its url.
 */
interface ChannelRequest : ApiRequest {
    fun toRequestBody(): RequestBody

    // Whether the body may go compressed; ApiCall sends every body as it is.
    fun isCompressed(): Boolean = true
}
