/*
 * Keeps one current OkHttp WebSocket, opened from a host URL plus credentials, and relays its
 * events to subscribed SocketListener instances. connect() builds a per-connection client and
 * request. It tags the new socket with a random ID and a copied DNS resolver, held in two maps,
 * and replaces any earlier socket under a private lock. OkHttp callbacks compare the firing
 * socket's ID with the current socket's ID, so replaced sockets cannot change the current state.
 * Listener broadcasts run on an executor. A Pinger started by resetHeartbeat() sends heartbeats
 * through send() and turns a pong timeout into a failure of the current socket.
 */
package websocket

import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.appendIfNotNull
import com.sendbird.android.auth.internal.utils.gunzip
import com.sendbird.android.exception.SendbirdConnectionClosedException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdNetworkException
import com.sendbird.android.exception.SendbirdPongTimedOutException
import app.commandbase.WsCommand
import app.auth2.AppContext
import app.session3.DnsFallbackResolver
import app.session3.DnsResolutionState
import app.api.Pinger
import listeners.ListenerRegistry
import listeners.MapListenerRegistry
import app.log.LogCategory
import app.log.LogLevel
import app.log.Logger2 as Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import websocket.WebSocketClient.ConnectionState
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Also serves as the listener registry by forwarding subscribe and unsubscribe to broadcaster, the
 * same registry every schedule method broadcasts through.
 */
internal class WebSocketClientImpl(
    private val context: AppContext,
    private val broadcaster: MapListenerRegistry<SocketListener>,
    private val dns: DnsFallbackResolver,
) : WebSocketClient, ListenerRegistry<SocketListener> {
    /**
     * The socket that counts as current: callbacks compare their socket's ID against its ID, and
     * send() throws while it is null. Only connect() sets it, inside its lock block, and only
     * closeCurrentSocket() clears it.
     */
    var webSocket: WebSocket? = null
        private set
    /**
     * Holds text that has arrived but has not yet been ended by a newline, so a message split
     * across frames is joined before listeners see it.
     */
    private val receivedBuffer = StringBuffer()
    /**
     * Every listener broadcast, including the pong-timeout failure, runs on this executor rather
     * than on the thread that called into this class.
     */
    private val executor = ExecutorFactory.createExecutor("wsci-d")
    /**
     * Set by disconnect() and cleared by each connect(). onClosed, onFailure and the pong timeout
     * pass its negation as unexpectedly, so closures that follow disconnect() are reported as
     * expected.
     */
    private val disconnectCalled: AtomicBoolean = AtomicBoolean(false)

    /**
     * Built once on first use and used only as a template for connect()'s per-connection clients.
     * A read timeout of zero turns off OkHttp's read timeout, so OkHttp does not drop an idle
     * socket on its own.
     */
    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(context.options().connectionTimeout(), TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .proxySelector(DnsProxySelector())
            .build()
    }
    /**
     * Starts IDLE. connect() sets CONNECTING, onOpen sets CONNECTED for the current socket, and
     * closeCurrentSocket() or a failed request sets CLOSED. connect() does nothing while
     * CONNECTING or CONNECTED, and disconnect() returns early when CLOSED.
     */
    private val connectionState = AtomicReference(ConnectionState.IDLE)
    /**
     * Created lazily by whichever comes first: resetHeartbeat(), an inbound frame, or
     * closeCurrentSocket() on a stored socket. Its heartbeats go through send(), so they reach
     * only the current socket.
     */
    private val pingManager by lazy {
        Pinger(
            context = context,
            pingInterval = context.heartbeatConfig.pingInterval(),
            pongInterval = context.heartbeatConfig.pongInterval(),
            send = { command ->
                send(command)
            },
            onPongTimedOut = { _ -> val timeSinceLastPingSent = context.heartbeatConfig.pongInterval().toLong()
                webSocket?.let { webSocketIds[it] }.let { webSocketId: String? ->
                    if (webSocketId == null) {
                        // Reached when no socket is stored or the current one has lost its ID
                        // entry; no failure is broadcast then.
                        Logger.dev("onPongTimedOut(webSocket: ${this.webSocket}). Cannot find the webSocket ID.")
                    } else {
                        // The time in the message is the configured pong interval, not a measured
                        // one: an interval of 15 gives "timed out by 15".
                        scheduleFailure(
                            webSocketId = webSocketId,
                            unexpectedly = disconnectCalled.get().not(),
                            e1 = SendbirdPongTimedOutException(
                                "Server is unreachable because pong timed out by $timeSinceLastPingSent",
                                timeSinceLastPingSent
                            )
                        )
                    }
                }
            }
        )
    }

    @Synchronized
    @Throws(SendbirdException::class)
    override fun connect(
        tokenOrKey: Either<Pair<String, String?>, String>,
        wsHostUrl: String,
    ): String? {
        // Only a Left carries a user ID (its first element), so with a Right key the log shows
        // userId: null.
        Logger.log(
            LogCategory.CONNECTION,
            LogLevel.DEBUG to "connect(userId: ${tokenOrKey.left?.first}, wsHostUrl: $wsHostUrl, ${context.userAgent})",
            LogLevel.INTERNAL to "connect(userId: ${tokenOrKey.left?.first}, wsHostUrl: $wsHostUrl, ${context.userAgent})"
        )

        // Checked before any state change, so a missing app ID leaves the state and the socket
        // untouched.
        if (context.appId().isEmpty()) {
            throw SendbirdException(
                "Application ID is not set. Initialize SendbirdChat class.",
                800100
            )
        }

        if (
            connectionState.get() == ConnectionState.CONNECTING ||
            connectionState.get() == ConnectionState.CONNECTED
        ) {
            Logger.info(
                LogCategory.CONNECTION,
                "connect() abort connection request. " +
                    "current connectionState: ${connectionState.get()}"
            )
            // Null when no socket is stored or the stored socket has no ID entry.
            return webSocket?.webSocketId
        }

        // Each connection gets its own resolver copy, stored on its socket. The DNS state later
        // reported in onOpen and onFailure therefore belongs to that socket, not to a later
        // attempt.
        val lookup: DnsFallbackResolver = dns.copy()
        // newBuilder() keeps the template's settings. The timeout is set again so the
        // connectionTimeout option is read at each connect; the lazy template kept only the value
        // read on first use.
        val client: OkHttpClient =
            okHttpClient
                .newBuilder()
                .dns(lookup)
                .connectTimeout(context.options().connectionTimeout(), TimeUnit.SECONDS)
                .build()

        connectionState.set(ConnectionState.CONNECTING)

        // Cleared so that a disconnect() made before this connect() does not mark this socket's
        // closures as expected.
        disconnectCalled.set(false)

        // A fresh random ID per attempt lets late callbacks from an older socket be told apart
        // from the current one.
        val webSocketId: String = UUID.randomUUID().toString()

        try {
            // OkHttp may call onOpen, onClosed or onFailure on another thread at any point after
            // newWebSocket(). Those callbacks enter this lock first, so by the time they look, the
            // new socket already has its ID and resolver.
            synchronized(lock) {
                // close previously created socket
                closeCurrentSocket()

                val request: Request = createRequest(tokenOrKey, wsHostUrl)
                val webSocketInstance = client.newWebSocket(request, socketListener)
                Logger.dev("WebSocket instance has been created[$webSocketInstance]. ID = $webSocketId")
                // Must happen before the lock is released: a callback that finds no ID returns
                // without doing anything.
                webSocketInstance.webSocketId = webSocketId
                webSocketInstance.dnsLookupResult = lookup

                webSocket = webSocketInstance
            }

            return webSocketId
        } catch (e: SendbirdException) {
            Logger.warn("makeRequest exception: ${e.message}")
            // createRequest wraps any failure in a SendbirdException, so a bad URL or header ends
            // here: the state becomes CLOSED and the error goes to the caller.
            connectionState.set(ConnectionState.CLOSED)
            throw e
        }
    }

    @Synchronized
    override fun disconnect() {
        Logger.info(LogCategory.CONNECTION, "Socket disconnect()")

        // Only CLOSED returns early. In IDLE, the flag is still set, but closeCurrentSocket()
        // finds no socket and leaves the state as it is.
        if (connectionState.get() == ConnectionState.CLOSED) {
            Logger.info(LogCategory.CONNECTION, "++ socket is already disconnected()")
            return
        }

        // Set before closing so that the onClosed or onFailure this close triggers reports
        // unexpectedly = false.
        disconnectCalled.set(true)

        closeCurrentSocket()
    }

    /**
     * The first call also creates the Pinger.
     */
    override fun resetHeartbeat() {
        pingManager.start()
    }

    @Throws(SendbirdException::class)
    override fun send(command: WsCommand) {
        // OkHttp's send() returns false rather than throwing when the socket is closing or its
        // outgoing queue is full, so a false result only shows up in the log. A null socket raises
        // SendbirdConnectionClosedException.
        // A frame goes out as the frame readers read it: its four-letter type code, then its JSON.
        val json: String = command.commandType.name + command.payload
        Logger.info(LogCategory.CONNECTION, "Socket send: $json")
        webSocket?.let {
            try {
                val result: Boolean = it.send(json)
                Logger.warn("Socket send(command: ${command::class.java.simpleName}) result: $result")
            } catch (e: Exception) {
                // Any exception from OkHttp's send() is rewrapped with this code.
                throw SendbirdException(e, 800210)
            }
        } ?: run {
            throw SendbirdConnectionClosedException(
                "Websocket null when trying to send a command $command."
            )
        }
    }

    /**
     * A Left holds a user ID and an optional token. The token header is added only when the token
     * is non-null, so a Left with a null token sends no auth header. A Right holds a key, which is
     * sent as the auth header.
     */
    private fun addAuthHeader(
        builder: Request.Builder,
        tokenOrKey: Either<Pair<String, String?>, String>,
    ): Request.Builder =
        when (tokenOrKey) {
            is Either.Left ->
                builder.apply {
                    tokenOrKey.value.second?.let { token ->
                        header("SENDBIRD-WS-TOKEN", token)
                    }
                }

            is Either.Right -> {
                builder.header("SENDBIRD-WS-AUTH", tokenOrKey.value)
            }
        }

    private val lock: Any = Any()

    private val socketListener =
        object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // waits until a running connect() has registered its socket
                synchronized(lock) {}

                Logger.dev("onOpen instance : ${this@WebSocketClientImpl}, ${webSocket.dnsLookupResult?.lastState}")

                // IDs are removed after onClosed or onFailure, so an open reported for a socket
                // that has already been torn down is dropped here.
                val triggeredWebSocketId: String = webSocket.webSocketId ?: run {
                    Logger.dev("onOpen() Cannot find the webSocketId")
                    return
                }
                val currentWebSocketId: String? = this@WebSocketClientImpl.webSocket?.webSocketId
                // Only the socket stored by the latest connect() may set CONNECTED and notify
                // listeners.
                if (triggeredWebSocketId == currentWebSocketId) {
                    connectionState.set(ConnectionState.CONNECTED)

                    val handshake = response.handshake

                    // OkHttp's handshake is null on a non-TLS connection, so the TLS version is
                    // logged only for secure connections.
                    handshake?.let {
                        val tlsVersion: String = it.tlsVersion.javaName
                        Logger.info(LogCategory.CONNECTION, "Socket opened: TLS version = $tlsVersion")
                    }

                    scheduleOpen(triggeredWebSocketId, webSocket.dnsLookupResult?.lastState)
                } else {
                    // A socket that a newer connect() has replaced but that still opened is closed
                    // with no broadcast, so listeners never see an open for it.
                    closeSocket(webSocket)
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // Reports inbound traffic to the Pinger on every text frame, before the ID check.
                pingManager.onActive()

                val webSocketId: String = webSocket.webSocketId ?: run {
                    Logger.dev("onMessage(webSocket: $webSocket, text). WebSocketId is null.")
                    return
                }
                // No current-socket check is made for messages: frames from an older socket still
                // reach listeners, tagged with that socket's ID.
                scheduleMessage(webSocketId, Either.Left(text))
            }

            // Binary frames are treated as gzip data; they are decompressed on the executor and
            // then split into lines like text.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                pingManager.onActive()

                val webSocketId: String = webSocket.webSocketId ?: run {
                    Logger.dev("onMessage(webSocket: $webSocket, bytes). WebSocketId is null.")
                    return
                }
                scheduleMessage(webSocketId, Either.Right(bytes))
            }

            override fun onClosed(
                webSocket: WebSocket,
                code: Int,
                reason: String,
            ) {
                // waits until a running connect() has registered its socket
                synchronized(lock) {}

                Logger.log(
                    LogCategory.CONNECTION,
                    LogLevel.DEBUG to "Socket closed",
                    LogLevel.DEV to "WebSocketClient[${System.identityHashCode(this)}] onClosed(code: $code, reason: $reason) - disconnectCalled=${disconnectCalled.get()}"
                )

                val triggeredWebSocketId: String = webSocket.webSocketId ?: run {
                    Logger.dev("onClosed(webSocket: $webSocket) Cannot find the webSocketId")
                    return
                }
                val currentWebSocketId: String? = this@WebSocketClientImpl.webSocket?.webSocketId

                Logger.dev("onClosed(webSocket: $webSocket, currentWebSocketId: $currentWebSocketId, triggeredWebSocketId : $triggeredWebSocketId)")

                // Only the current socket's close tears down shared state; a stale socket's close
                // must not clear a newer socket.
                if (currentWebSocketId == triggeredWebSocketId) {
                    closeCurrentSocket()
                }

                // Broadcast for any socket that still has an ID, current or not, carrying that
                // socket's own ID.
                scheduleClosed(
                    webSocketId = triggeredWebSocketId,
                    unexpectedly = disconnectCalled.get().not(),
                    e1 = SendbirdException(
                        "WS connection closed by server. $code",
                        800200
                    ),
                    code
                )
                // Removing both entries lets the maps drop this socket and makes any later
                // callback for it stop at the ID check.
                webSocket.webSocketId = null
                webSocket.dnsLookupResult = null
            }

            override fun onFailure(
                webSocket: WebSocket,
                t: Throwable,
                response: Response?,
            ) {
                // waits until a running connect() has registered its socket
                synchronized(lock) {}

                Logger.log(
                    LogCategory.CONNECTION,
                    LogLevel.DEBUG to "Socket closed",
                    LogLevel.DEV to "WebSocketClient[${System.identityHashCode(this)}] onFailed - disconnectCalled=${disconnectCalled.get()}, $t, $response"
                )

                val triggeredWebSocketId: String = webSocket.webSocketId ?: run {
                    Logger.dev("onFailure(webSocket: $webSocket) Cannot find the webSocketId")
                    return
                }
                val currentWebSocketId: String? = this@WebSocketClientImpl.webSocket?.webSocketId

                Logger.dev("onFailure(webSocket: $webSocket, currentWebSocketId: $currentWebSocketId, triggeredWebSocketId : $triggeredWebSocketId, dnsLookUpResult: ${webSocket.dnsLookupResult?.lastState}")

                // Same rule as onClosed: only the current socket's failure clears the stored
                // socket and sets CLOSED.
                if (currentWebSocketId == triggeredWebSocketId) {
                    closeCurrentSocket()
                }

                val unexpectedly: Boolean = disconnectCalled.get().not()
                // Read from the resolver copy that connect() attached to this socket.
                val dnsLookUpResult: DnsResolutionState? = webSocket.dnsLookupResult?.lastState
                scheduleFailure(
                    webSocketId = triggeredWebSocketId,
                    unexpectedly = unexpectedly,
                    dnsLookUpResult = dnsLookUpResult,
                    e1 = SendbirdNetworkException(
                        "Socket onFailure(dnsLookUpResult: $dnsLookUpResult) called by $t",
                        t
                    )
                )
                // Clears the entries only after the broadcast has been queued, since its arguments
                // were read from them above.
                webSocket.webSocketId = null
                webSocket.dnsLookupResult = null
            }
        }

    /**
     * Any exception raised while building the params, URL or headers comes out as a
     * SendbirdException with one code. userId comes from a Left's first element; with a Right it
     * is null.
     */
    @Throws(SendbirdException::class)
    private fun createRequest(
        tokenOrKey: Either<Pair<String, String?>, String>,
        wsHostUrl: String,
    ): Request {
        Logger.log(LogCategory.CONNECTION, "++ wsHost : $wsHostUrl")
        try {
            val tokenOption = tokenOrKey.left

            val params = ConnectionParams(
                context,
                userId = tokenOption?.first
            )

            val url: String =
                createUrl(wsHostUrl, params)
                    .toString()
                    .apply { logConnectUrl(params, this) }

            // Request-Sent-Timestamp is the epoch time in milliseconds at the moment the request
            // is built.
            return addAuthHeader(
                Request.Builder()
                    .header("User-Agent", "Jand/${context.sdkVersion}")
                    .header("Request-Sent-Timestamp", System.currentTimeMillis().toString()),
                tokenOrKey
            ).url(url)
                .build()
        } catch (e: Exception) {
            throw SendbirdException(e, 800110)
        }
    }

    /**
     * Appends query parameters to wsHostUrl after "/?" in a fixed order, inserting each value as
     * it is, with no encoding. For a host string H, the result starts "H/?p=Android&pv=".
     */
    private fun createUrl(
        wsHostUrl: String,
        urlParams: ConnectionParams,
    ): StringBuilder =
        StringBuilder(wsHostUrl).apply {
            append("/?p=Android")
            append("&pv=${context.appVersion()}")
            append("&sv=${context.sdkVersion}")
            append("&ai=${context.appId()}")

            appendIfNotNull(urlParams.appVersions) { "&av=${it}" }

            append("&SB-User-Agent=${urlParams.userAgent}")
            append("&include_extra_data=${urlParams.includeExtraData}")

            appendIfNotNull(urlParams.sdkUserAgents) { "&SB-SDK-User-Agent=${it}" }
            appendIfNotNull(urlParams.userIds) { "&user_id=${it}" }

            append("&active=${urlParams.active}")

            appendIfNotNull(urlParams.expiringSession) { "&expiring_session=${it}" }
            append("&include_poll_details=1")

            appendIfNotNull(urlParams.useLocalCache) { "&use_local_cache=${it}" }
            append("&pmce=${context.compressionType.code}")

            // uikit_config is the only flag left out when false; the flags before it always appear
            // with their value.
            if (urlParams.uikitConfig) {
                append("&uikit_config=1")
            }

            append("&config_ts=${urlParams.configTimestamp}")
        }

    /**
     * The full URL, which carries the app ID and user ID, is logged only at INTERNAL level; DEBUG
     * shows the params object's string form.
     */
    private fun logConnectUrl(
        urlParams: ConnectionParams,
        originalUrl: String
    ) {
        Logger.log(
            LogCategory.CONNECTION,
            LogLevel.DEBUG to "Socket connect url: $urlParams",
            LogLevel.INTERNAL to "Socket connect url: $originalUrl"
        )
    }

    /**
     * Called from connect() under the lock, from disconnect(), and from onClosed or onFailure for
     * the current socket. With no stored socket it returns at once and leaves the state unchanged.
     * It leaves the socket's map entries for onClosed or onFailure to remove.
     */
    private fun closeCurrentSocket() {
        Logger.info(LogCategory.CONNECTION, ">> WebSocketClientImpl::closeCurrentSocket(). socket: $webSocket")

        val currentSocket: WebSocket = webSocket ?: return

        // Stopped first so that no heartbeat is sent to a socket that is closing.
        pingManager.stop()

        closeSocket(currentSocket)

        // Cleared before the state changes, so send() now throws and later callbacks from this
        // socket fail the current-ID comparison.
        webSocket = null

        connectionState.set(ConnectionState.CLOSED)
    }

    private fun closeSocket(webSocket: WebSocket) {
        Logger.dev("closeSocket(webSocket: $webSocket, webSocketId: ${webSocket.webSocketId}")

        try {
            // 1000 is the normal-closure status in the WebSocket standard.
            val normalCode = 1000
            webSocket.close(normalCode, "")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // In finally so it runs even when close() throws; OkHttp's cancel() discards queued
            // frames and releases the connection at once.
            webSocket.cancel()
        }

        Logger.dev("closeSocket(webSocket: $webSocket) finished.")
    }

    private fun scheduleOpen(webSocketId: String, dnsLookUpResult: DnsResolutionState?) {
        // The open, close and failure broadcasts are queued on the executor rather than run inside
        // the OkHttp callback.
        executor.execute {
            broadcaster.broadcast {
                onOpen(webSocketId, dnsLookUpResult)
            }
        }
    }

    private fun scheduleClosed(webSocketId: String, unexpectedly: Boolean, e1: SendbirdException, code: Int) {
        executor.execute {
            broadcaster.broadcast {
                onClosed(webSocketId, unexpectedly, e1, code)
            }
        }
    }

    /**
     * dnsLookUpResult defaults to null, which is what the pong-timeout path passes.
     */
    private fun scheduleFailure(webSocketId: String, unexpectedly: Boolean, dnsLookUpResult: DnsResolutionState? = null, e1: SendbirdException) {
        executor.execute {
            broadcaster.broadcast {
                onFailed(webSocketId, unexpectedly, dnsLookUpResult, e1)
            }
        }
    }

    private fun scheduleMessage(webSocketId: String, data: Either<String, ByteString>) {
        executor.execute {
            val msgs: String = when (data) {
                is Either.Left -> data.value
                is Either.Right -> data.value.toByteArray().gunzip() ?: run {
                    Logger.dev("Failed to decompress gzip data. websocketId: $webSocketId, raw bytes: ${data.value.hex()}")
                    return@execute
                }
            }

            // Example: with an empty buffer, frame "A\nB" broadcasts "A" and keeps "B"; a
            // following frame "C\nD\n" then broadcasts "BC" and "D", leaving the buffer empty.
            receivedBuffer.append(msgs)
            var idx: Int = receivedBuffer.indexOf("\n")
            while (idx >= 0) {
                receivedBuffer.indexOf("\n").let { newlineIndex: Int ->
                    if (newlineIndex >= 0) {
                        val msg: String = receivedBuffer.substring(0, newlineIndex)
                        // Deletes through the newline itself, so the next search starts at the
                        // following message.
                        receivedBuffer.delete(0, newlineIndex + 1)

                        broadcaster.broadcast {
                            onMessage(webSocketId, msg)
                        }
                        idx = receivedBuffer.indexOf("\n")
                    }
                }
            }
        }
    }

    /**
     * Reads and writes webSocketIds. ConcurrentHashMap accepts no null values, so setting null
     * removes the entry instead.
     */
    var WebSocket.webSocketId: String?
        get() = webSocketIds[this]
        set(value) {
            if (value == null) {
                webSocketIds.remove(this)
            } else {
                webSocketIds[this] = value
            }
        }

    /**
     * Same pattern as webSocketId, backed by dnsResults.
     */
    var WebSocket.dnsLookupResult: DnsFallbackResolver?
        get() = dnsResults[this]
        set(value) {
            if (value == null) {
                dnsResults.remove(this)
            } else {
                dnsResults[this] = value
            }
        }

    /**
     * Entries are added in connect() and removed in onClosed or onFailure. A socket closed through
     * closeCurrentSocket() keeps its entries until OkHttp reports one of those.
     */
    private val webSocketIds = ConcurrentHashMap<WebSocket, String>()
    private val dnsResults = ConcurrentHashMap<WebSocket, DnsFallbackResolver>()

    /**
     * Used by the template client. It defers to the system default selector and falls back to a
     * direct connection when there is no default or it throws.
     */
    private class DnsProxySelector : ProxySelector() {
        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
            // Forwarded so the default selector learns of the failed proxy; ignored when no
            // default is set.
            ProxySelector.getDefault()?.connectFailed(uri, sa, ioe)
        }

        override fun select(uri: URI?): MutableList<Proxy> {
            return try {
                ProxySelector.getDefault()?.select(uri) ?: mutableListOf(Proxy.NO_PROXY)
            } catch (e: Exception) {
                mutableListOf(Proxy.NO_PROXY)
            }
        }
    }

    override fun subscribe(key: String, listener: SocketListener, isInternal: Boolean) {
        broadcaster.subscribe(key, listener, isInternal)
    }

    override fun subscribe(listener: SocketListener) {
        broadcaster.subscribe(listener)
    }

    override fun unsubscribe(listener: SocketListener): SocketListener? {
        return broadcaster.unsubscribe(listener)
    }
}
