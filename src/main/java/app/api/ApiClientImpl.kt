/*
 * Sends each ApiRequest through OkHttp. It picks one of three lazily built clients by the
 * request's client type and maps the request subtype to an HTTP verb on a new ApiCall. The base
 * URL starts as the host kept in AppLifecyclePrefs when there is one, and setSessionKey replaces
 * it for later calls. onReady cancels calls on all clients, and onDisconnected evicts pooled
 * connections on a separate thread.
 */
package app.api

import app.auth2.AppContext
import chatcache.AppLifecyclePrefs
import com.google.gson.JsonElement
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import app.log.LogCategory
import app.log.Logger2
import app.api.request.ApiRequest
import app.api.request.ApiRequest2
import app.api.request.ApiRequest3
import app.api.request.BodyRequest
import app.api.request.ChannelRequest
import app.api.request.FileRequest
import app.api.request.KeyedRequest
import app.api.request.RequestConverters
import n11.ApiCall
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.brotli.BrotliInterceptor
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

internal class ApiClientImpl(
    private val context: AppContext,
    baseUrl: String,
    private val statCollectorManager: StatManager,
    private val dns: Dns
) : SessionHandler2 {
    /**
     * Only setSessionKey writes it, including from init, so the constructor value is overwritten
     * at once when a retained host exists.
     */
    var baseUrl: String = baseUrl
        private set

    /**
     * The DNS, Brotli decoding and proxy selector set here are inherited by the other two clients.
     */
    private val defaultClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(BrotliInterceptor)
            .dns(dns)
            .proxySelector(DefaultProxySelector())
            .build()
    }

    /**
     * Raises read and write timeouts to 60 seconds each; newBuilder keeps sharing the default
     * client's connection pool and dispatcher.
     */
    private val longTimeoutClient: OkHttpClient by lazy {
        defaultClient.newBuilder()
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .build()
    }

    private val backSyncClient: OkHttpClient by lazy {
        defaultClient.newBuilder().build()
    }

    /**
     * Keys are ClientType.value strings, matched against request.getOkHttpType().value in send.
     */
    private val clientsByType: Map<String, OkHttpClient> by lazy {
        mapOf(
            ClientType.DEFAULT.value to defaultClient,
            ClientType.LONG.value to longTimeoutClient,
            ClientType.BACK_SYNC.value to backSyncClient,
        )
    }

    // File requests currently in flight, keyed by request id
    private val ongoingRequests: ConcurrentHashMap<String, ApiCall> by lazy { ConcurrentHashMap() }

    init {
        val retainedHost = AppLifecyclePrefs.getString("KEY_CURRENT_API_HOST")
        setSessionKey(retainedHost ?: baseUrl)
    }

    /**
     * Reading clientsByType here also builds any client not yet created, only to cancel its calls.
     */
    override fun onReady() {
        Logger2.d("Cancel all API calls.")
        clientsByType.values.forEach { client ->
            client.dispatcher.cancelAll()
        }
    }

    /**
     * Eviction runs on a new thread so the caller does not wait for it; a failure to start that
     * thread is swallowed.
     */
    override fun onDisconnected() {
        Logger2.d("Evict all connections.")
        try {
            Thread { evictAllConnectionPools() }.start()
        } catch (_: Throwable) {
        }
    }

    override fun send(request: ApiRequest, sessionKey: String?): JsonElement {
        Logger2.dev(LogCategory.API, "send(request: ${describeRequest(request)})")
        Logger2.dev(LogCategory.API, "hasSessionKey: ${sessionKey != null}")

        // A request that needs a current user fails fast, before any network call, when none is
        // set (a request that names no user is the session's current user's).
        if (request.isCurrentUserRequired && (request.currentUserId ?: context.currentUser()?.userId) == null) {
            val e = SendbirdConnectionRequiredException("currentUser is not set when trying to send a request. (${request.getUrl()})")
            Logger2.warn(e.message.orEmpty())
            throw e
        }

        // A type value outside the three map keys falls back to the default client instead of
        // failing.
        val httpClient = clientsByType[request.getOkHttpType().value] ?: defaultClient

        // Each ApiCall captures baseUrl as it is now, so a later setSessionKey leaves calls
        // already built unchanged.
        val apiCall = ApiCall(
            request, context, httpClient,
            baseUrl, request.getCustomHeader(), request.isSessionKeyRequired(), sessionKey, statCollectorManager
        )

        // ApiRequest2 becomes a GET and KeyedRequest a DELETE, both with URLs built by
        // RequestConverters; ApiRequest3 is sent as PUT, ChannelRequest as POST and BodyRequest as
        // PATCH.
        return when (request) {
            is ApiRequest2 -> apiCall.get(RequestConverters.urlForGet(request))
            is ApiRequest3 -> apiCall.put(request.getUrl(), request.toRequestBody())
            is ChannelRequest -> {
                val isFileRequest = request is FileRequest
                // Only a FileRequest is tracked, under its requestId, while its POST runs; the
                // finally block removes it even when the POST throws.
                if (isFileRequest) ongoingRequests[request.requestId] = apiCall
                try {
                    apiCall.post(request.getUrl(), request.toRequestBody())
                } finally {
                    if (isFileRequest) ongoingRequests.remove(request.requestId)
                }
            }
            is BodyRequest -> apiCall.patch(request.getUrl(), request.toRequestBody())
            is KeyedRequest -> apiCall.delete(RequestConverters.urlForDelete(request), request.toRequestBody())
        }
    }

    /**
     * Stores the value as baseUrl for ApiCalls built afterwards.
     */
    override fun setSessionKey(sessionKey: String) {
        baseUrl = sessionKey
    }

    private fun describeRequest(request: ApiRequest) = buildString {
        append(request.javaClass.simpleName)
        append("={url=${request.getUrl()}")
        append(", isCurrentUserRequired=${request.isCurrentUserRequired}")
        append(", currentUser=${request.currentUserId}")
        append(", customHeader=${request.getCustomHeader()}")
        append(", okHttpType=${request.getOkHttpType()}")
        append(", isSessionKeyRequired=${request.isSessionKeyRequired()}")
    }

    /**
     * Called only from the thread started in onDisconnected.
     */
    private fun evictAllConnectionPools() {
        clientsByType.values.forEach { client ->
            client.connectionPool.evictAll()
        }
    }

    // Delegates to the system proxy selector and falls back to a direct connection.
    private class DefaultProxySelector : ProxySelector() {
        /**
         * Forwarded only when a system selector is installed.
         */
        override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
            ProxySelector.getDefault()?.connectFailed(uri, sa, ioe)
        }

        override fun select(uri: URI): List<Proxy> =
            try {
                // A missing system selector, or one that throws, yields a direct connection.
                ProxySelector.getDefault()?.select(uri)
                    ?: listOf(*arrayOf(Proxy.NO_PROXY))
            } catch (e: Exception) {
                listOf(*arrayOf(Proxy.NO_PROXY))
            }
    }
}
