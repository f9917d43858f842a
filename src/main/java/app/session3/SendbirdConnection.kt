package app.session3

import app.api.ResultCallback
import app.api.request.ApiRequest
import app.auth2.ConnectionState
import app.chat.core.CommandFactory
import app.commandbase.Command
import app.commandbase.WsCommand
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User
import java.util.concurrent.Future

/**
 * An auth session's connection (ChatSessionManager): the user's login over the websocket or the
 * API, the frames and API requests it sends, and the app and network events that pause or resume it.
 */
internal interface SendbirdConnection {
    val connectionState: ConnectionState

    /** The connected user's id; null when no user is connected. */
    val sessionId: String?

    fun onStart()

    fun onStop()

    fun onPause()

    fun onResume()

    fun isAutoReconnectEnabled(): Boolean

    fun reconnect(): Boolean

    fun setCommandFactory(commandFactory: CommandFactory)

    fun connect(
        userId: String,
        authToken: String?,
        apiHost: String?,
        userFromCache: User?,
        handler: ((User?, SendbirdException?) -> Unit)?,
    )

    fun connectWithLogout(
        userId: String,
        authToken: String?,
        apiHost: String?,
        wsHost: String?,
        userFromCache: User?,
        connectId: String,
        handleLogout: () -> Unit,
        handler: ((User?, SendbirdException?) -> Unit)?,
    )

    fun sendCommand(lazy: Boolean, command: WsCommand, responseHandler: ResultCallback<Command>?)

    fun sendRequestSync(request: ApiRequest): Response2<JsonObject>

    fun sendRequestAsync(request: ApiRequest, requestId: String?): Future<Response2<JsonObject>>

    fun sendRequest(request: ApiRequest, requestId: String?, responseHandler: ResultCallback<JsonObject>?)

    fun cancelRequest(requestId: String): Boolean
}
