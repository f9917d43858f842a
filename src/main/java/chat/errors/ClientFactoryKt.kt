package chat.errors

import app.api.ApiClientImpl
import app.api.SessionHandler2
import app.auth2.AuthSession
import app.session3.ChatSessionManager
import app.session3.DnsFallbackResolver
import app.session3.SendbirdConnection
import com.google.gson.JsonObject
import com.sendbird.android.auth.stat.StatManager
import model.User2
import listeners.MapListenerRegistry
import okhttp3.Dns
import websocket.SocketListener
import websocket.WebSocketClient
import websocket.WebSocketClientImpl

/**
 * The default dns is a new DnsFallbackResolver over context.cache on every call, so default
 * clients never share a resolver.
 */
fun AuthSession.createApiClient(
    baseUrl: String,
    statsCollectorManager: StatManager,
    dns: Dns = DnsFallbackResolver(context.cache),
): SessionHandler2 {
    return ApiClientImpl(
        context = context,
        apiHostUrl = baseUrl,
        stats = statsCollectorManager,
        dns = dns,
    )
}

/**
 * Wraps jsonObject as User2 data bound to this session's context.
 */
fun AuthSession.createJsonRequest(jsonObject: JsonObject): User2 {
    return User2(
        context = context,
        apiData = jsonObject,
    )
}

/**
 * Both clients are tied to this session's statsCollector and connectionManager.
 */
fun AuthSession.createSessionClient(apiClient: SessionHandler2, webSocketClient: WebSocketClient): SendbirdConnection {
    return ChatSessionManager(
        context = context,
        apiClient = apiClient,
        webSocketClient = webSocketClient,
        statsCollectorManager = statsCollector,
        authSession = this,
        connectionManager = connectionManager,
    )
}

/**
 * With defaults, each client gets its own listener registry, so listeners on one client never see
 * another's events.
 */
fun AuthSession.createWebSocketClient(
    broadcaster: MapListenerRegistry<SocketListener> = MapListenerRegistry(),
    dns: DnsFallbackResolver = DnsFallbackResolver(context.cache),
): WebSocketClient {
    return WebSocketClientImpl(
        context = context,
        broadcaster = broadcaster,
        dns = dns,
    )
}
