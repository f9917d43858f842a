package app.api

import com.google.gson.JsonElement
import com.sendbird.android.exception.SendbirdException
import app.api.request.ApiRequest
import app.log.Logger2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.FutureTask

/**
 * Decorator that deduplicates concurrent identical API requests within a configured interval.
 *
 * When multiple requests with the same [ApiRequest.i] key arrive within the dedup window,
 * only one request is actually sent to the server; subsequent callers share the same result.
 *
 * The dedup interval is resolved from [requestDedupIntervalInMillis] on each request.
 */
internal class DedupApiClient(
    private val apiClient: SessionHandler2,
    private val requestDedupIntervalInMillis: () -> Long?
) : SessionHandler2 {

    /**
     * Check-then-act on this map is done inside synchronized(ongoingDedupRequests), so two callers
     * cannot both create an entry for one key.
     */
    private val ongoingDedupRequests: ConcurrentHashMap<String, OngoingRequest> = ConcurrentHashMap()

    override fun onReady() {
        Logger2.debug(">> ApiRequestDeduplicator::cancelAllRequests()")
        // Callers already holding a future still wait on it, and only later lookups start fresh.
        synchronized(ongoingDedupRequests) { ongoingDedupRequests.clear() }
        apiClient.onReady()
    }

    override fun onDisconnected() {
        apiClient.onDisconnected()
    }

    override fun send(request: ApiRequest, sessionKey: String?): JsonElement {
        Logger2.debug("send(request: ${request.javaClass.simpleName}, key: ${request.dedupKey()}, interval: $dedupIntervalMillis, skipApiDedup: ${request.skipApiDedup()})")

        // An interval of zero disables deduplication entirely.
        if (dedupIntervalMillis == 0L) {
            return apiClient.send(request, sessionKey)
        }

        // Requests without a key are never deduplicated.
        val dedupKey = request.dedupKey() ?: return apiClient.send(request, sessionKey)

        Logger2.dev("dedup key: $dedupKey")

        val ongoing = synchronized(ongoingDedupRequests) {
            val existing = ongoingDedupRequests[dedupKey]
            // For example, with a 500 ms interval, an entry 600 ms old is dropped and a new call
            // is made.
            if (existing != null && System.currentTimeMillis() - existing.requestedAt > dedupIntervalMillis) {
                Logger2.debug("send(request: ${request.javaClass.simpleName} removed expired request")
                ongoingDedupRequests.remove(dedupKey)
            }

            val cached = ongoingDedupRequests[dedupKey]
            // When request.skipApiDedup() is true, a fresh call is forced and it replaces the shared entry.
            if (cached != null && !request.skipApiDedup()) {
                Logger2.debug("send(request: ${request.javaClass.simpleName}) has cached request")
                cached
            } else {
                Logger2.debug("send(request: ${request.javaClass.simpleName}) creates new ongoing request")
                val newRequest = OngoingRequest(
                    requestedAt = System.currentTimeMillis(),
                    future = FutureTask { apiClient.send(request, sessionKey) }
                )
                // Finished entries stay until they expire, so callers within the interval reuse
                // the stored result.
                ongoingDedupRequests[dedupKey] = newRequest
                newRequest
            }
        }

        return try {
            val future = ongoing.future
            // FutureTask.run executes only once, so the first caller does the network call and the
            // others block in get().
            future.run()
            future.get()
        } catch (e: Exception) {
            // The SendbirdException inside the ExecutionException is rethrown as is, and other
            // causes are wrapped.
            throw (e.cause as? SendbirdException ?: SendbirdException(e))
        }
    }

    override fun setSessionKey(sessionKey: String) {
        apiClient.setSessionKey(sessionKey)
    }

    val dedupIntervalMillis: Long
        get() {
            // Null or non-positive values disable deduplication, and positive values are raised to
            // at least 50 ms (10 gives 50, 200 gives 200).
            val intervalMs = requestDedupIntervalInMillis() ?: return 0L
            if (intervalMs <= 0) return 0L
            return maxOf(intervalMs, 50L)
        }

    private companion object
}
