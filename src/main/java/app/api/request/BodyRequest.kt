package app.api.request

import okhttp3.RequestBody

/**
 * A PATCH request of the chat API: ApiClientImpl sends its body to its url.
 */
interface BodyRequest : ApiRequest {
    fun toRequestBody(): RequestBody
}
