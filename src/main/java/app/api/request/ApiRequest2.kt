package app.api.request

import app.api.ClientType

/**
 * A GET request of the chat API: the path, its query parameters and how ApiClientImpl sends it
 * (see its describeRequest).
 */
interface ApiRequest2 {
    val isCurrentUserRequired: Boolean
        get() = true

    val currentUserId: String?
        get() = null

    // A back-sync request goes on the back-sync client.
    val isNotBackSync: Boolean
        get() = true

    fun getUrl(): String

    fun getParams(): Map<String, String> = emptyMap()

    fun getMultiParams(): Map<String, Collection<String>> = emptyMap()

    fun isRefreshExpiredSession(): Boolean = true

    // When true, the request is sent even while an identical one is in flight (DedupApiClient).
    fun skipApiDedup(): Boolean = false

    fun isSessionKeyRequired(): Boolean = true

    fun getCustomHeader(): Map<String, Collection<String?>> = emptyMap()

    // The key of the OkHttp client in ApiClientImpl.clientsByType.
    fun getOkHttpType(): ClientType = ClientType.DEFAULT
}
