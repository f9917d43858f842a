package app.api.request

import app.api.ClientType
import app.api.DedupKey

/**
 * A request of the chat API, as ApiClientImpl sends it (see its describeRequest): the path, who
 * must be logged in, the extra headers and which OkHttp client carries it. Each kind (GET:
 * ApiRequest2) adds what it sends.
 */
sealed interface ApiRequest {
    val isCurrentUserRequired: Boolean
        get() = true

    val currentUserId: String?
        get() = null

    fun getUrl(): String

    fun isRefreshExpiredSession(): Boolean = true

    // When true, the request is sent even while an identical one is in flight (DedupApiClient).
    fun skipApiDedup(): Boolean = false

    // The key under which DedupApiClient shares identical requests in flight; null: never shared.
    fun dedupKey(): String? = null

    // The socket events this request will cause, which DedupRegistry drops when they come back.
    val eventTypes: Set<DedupKey>?
        get() = null

    fun isSessionKeyRequired(): Boolean = true

    fun getCustomHeader(): Map<String, Collection<String?>> = emptyMap()

    // The key of the OkHttp client in ApiClientImpl.clientsByType.
    fun getOkHttpType(): ClientType = ClientType.DEFAULT
}
