/*
 * Builds the connection object for a session from its API client and web socket client.
 */
package app.auth2

import app.api.SessionHandler2
import app.session3.SendbirdConnection
import websocket.WebSocketClient

internal fun interface SessionFactory {
    fun create(
        main: AuthSession,
        apiClient: SessionHandler2,
        webSocketClient: WebSocketClient
    ): SendbirdConnection
}
