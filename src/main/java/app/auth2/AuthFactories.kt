/*
 * Default factory instances that build the API client, the session and the web socket client by
 * calling extension functions on AuthSession. Each lambda adapts a fun interface to a private
 * helper that passes its arguments on unchanged.
 */
package app.auth2

import app.api.SessionHandler2
import chat.errors.createApiClient
import chat.errors.createSessionClient
import chat.errors.createWebSocketClient
import com.sendbird.android.auth.stat.StatManager
import websocket.WebSocketClient

internal val webSocketFactory = WebSocketFactory {
    createSession(it)
}

internal val sessionFactory = SessionFactory {
        main, enquees, webSockets ->
    createSession(
        main,
        enquees,
        webSockets
    )
}

internal val apiClientFactory = ApiClientFactory {
        main, baseUrl, statsCollectorManager ->
    createApiClient(
        main,
        baseUrl,
        statsCollectorManager
    )
}

private fun createApiClient(
    main: AuthSession,
    baseUrl: String,
    statCollectorManager: StatManager
) = main.createApiClient(
    baseUrl,
    statCollectorManager
)

private fun createSession(
    main: AuthSession,
    apiClient: SessionHandler2,
    webSocketClient: WebSocketClient
) = main.createSessionClient(
    apiClient,
    webSocketClient
)

/**
 * Overload that takes only the session; webSocketFactory resolves to it, and sessionFactory uses
 * the three-argument one.
 */
private fun createSession(
    main: AuthSession
) = main.createWebSocketClient()
