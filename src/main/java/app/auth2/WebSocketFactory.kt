/*
 * Creates the web socket client used by a given session.
 */
package app.auth2

import websocket.WebSocketClient

internal fun interface WebSocketFactory {
    fun create(main: AuthSession): WebSocketClient
}
