package app.api.request

/**
 * A GET request of the chat API: the path, its query parameters and how ApiClientImpl sends it
 * (see its describeRequest).
 */
interface ApiRequest2 : ApiRequest {
    // A back-sync request goes on the back-sync client.
    val isNotBackSync: Boolean
        get() = true

    fun getParams(): Map<String, String> = emptyMap()

    fun getMultiParams(): Map<String, Collection<String>> = emptyMap()
}
