package websocket

import app.commandbase.WsCommand
import com.sendbird.android.auth.internal.utils.Either
import listeners.ListenerRegistry

/**
 * The chat SDK's websocket: opens a socket with a user's token (user id and auth token) or a
 * session key, sends frames, and tells its SocketListeners what happens to the socket.
 */
internal interface WebSocketClient : ListenerRegistry<SocketListener> {
    /** Opens a socket on wsHostUrl; returns the id its listeners are told about. */
    fun connect(tokenOrKey: Either<Pair<String, String?>, String>, wsHostUrl: String): String?

    fun disconnect()

    fun resetHeartbeat()

    fun send(command: WsCommand)

    enum class ConnectionState { IDLE, CONNECTING, CONNECTED, CLOSED }
}
