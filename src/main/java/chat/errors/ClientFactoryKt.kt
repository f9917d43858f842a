/*
 * Factory extensions on AuthSession build the networking pieces from its context: an API client, a
 * WebSocket client, a User from JSON, and the session manager that ties them together.
 * createSessionClient takes an already built API client and WebSocket client, so those two must be
 * created first. Both DNS defaults read the useDnsFallback flag from the context cache when the
 * function is called.
 */
package chat.errors

import app.api.ApiClientImpl
import app.api.SessionHandler2
import app.auth2.AuthSession
import app.session3.ChatSessionManager
import app.session3.DnsFallbackResolver
import app.session3.SendbirdConnection
import com.google.gson.JsonObject
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.user.User
import listeners.MapListenerRegistry
import okhttp3.Dns
import websocket.SocketListener
import websocket.WebSocketClient
import websocket.WebSocketClientImpl

internal fun AuthSession.createApiClient(
    baseUrl: String,
    statsCollectorManager: StatManager,
    dns: Dns = DnsFallbackResolver(context.cache().useDnsFallback),
): SessionHandler2 {
    return ApiClientImpl(
        context = context,
        baseUrl = baseUrl,
        statCollectorManager = statsCollectorManager,
        dns = dns,
    )
}

internal fun AuthSession.createJsonRequest(jsonObject: JsonObject): User {
    return User(
        context = context,
        apiData = jsonObject,
    )
}

/**
 * The session itself is passed as the request queue listener and its connectionManager as the user
 * cache delegate, so the manager calls back into both.
 */
internal fun AuthSession.createSessionClient(apiClient: SessionHandler2, webSocketClient: WebSocketClient): SendbirdConnection {
    return ChatSessionManager(
        context = context,
        apiClient = apiClient,
        webSocketClient = webSocketClient,
        statCollectorManager = statsCollector,
        requestQueueEventListener = this,
        userCacheDelegate = connectionManager,
    )
}

internal fun AuthSession.createWebSocketClient(
    broadcaster: MapListenerRegistry<SocketListener> = MapListenerRegistry(),
    dns: DnsFallbackResolver = DnsFallbackResolver(context.cache().useDnsFallback),
): WebSocketClient {
    return WebSocketClientImpl(
        context = context,
        broadcaster = broadcaster,
        dns = dns,
    )
}
