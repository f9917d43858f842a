package app.api.request

import okhttp3.RequestBody

/**
 * A DELETE request of the chat API: the keys to delete go as query parameters (see
 * RequestConverters.urlForDelete), with an optional body.
 */
interface KeyedRequest : ApiRequest {
    fun getParams(): Map<String, String> = emptyMap()

    fun toRequestBody(): RequestBody? = null
}
