package connection.manager

import com.sendbird.android.auth.network.connection.state.State
import com.sendbird.android.auth.stat.WebSocketStatCollector
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User
import connection.ConnectionCommand

/**
 * What a connection State acts on (ConnectionStateManager): the socket, the state timer, the
 * session, the stats of the connection and the broadcasts to the connection handlers.
 */
internal interface ConnectionContext {
    var connectionData: ConnectionData
    val statCollector: WebSocketStatCollector
    val currentUser: User?
    val stateStore: StateStore

    fun changeState(destination: State): Boolean
    fun runOnEventThread(lambda: () -> Unit)
    // Queues the lambda on the event executor, behind the state events queued there.
    fun runOnStateThread(lambda: () -> Unit)

    fun tryConnect()
    fun tryReconnectWithSession(isDelayedConnection: Boolean)
    fun tryDisconnect()
    fun disconnectCurrent()

    fun startStateTimer(delay: Long)
    fun stopStateTimer()
    fun getTimeoutMillis(): Long
    fun reconnectPolicy(): ReconnectPolicy

    // Drops a pending resume of the connection (after the app was in the background).
    fun resetReconnection()

    fun isSessionValid(): Boolean
    fun isSessionAlive(): Boolean
    fun hasUserCache(): Boolean
    fun useCache(): Boolean
    fun isNetworkAvailable(): Boolean
    fun onSessionError(e: SendbirdException)
    fun onCommandReceived(command: ConnectionCommand.LogiEventCommand)

    fun broadcastConnect()
    fun broadcastDisconnect()
    fun broadcastReconnect()
    fun broadcastSessionOpened()
    fun broadcastSessionClosed()
    fun broadcastRetryAfter(retryAfter: Long)
}
