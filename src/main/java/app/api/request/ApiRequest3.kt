package app.api.request

import okhttp3.RequestBody

/**
 * A PUT request of the chat API: ApiClientImpl sends its body to its url.
 */
interface ApiRequest3 : ApiRequest {
    fun toRequestBody(): RequestBody
}
