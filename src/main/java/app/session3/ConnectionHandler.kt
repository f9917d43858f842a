package app.session3

import app.api.ResultCallback
import app.auth2.ConnectionState
import app.command.Command
import app.command.WsCommand
import app.user.User
import com.google.gson.JsonElement
import com.sendbird.android.auth.internal.utils.u_2
import com.sendbird.android.exception.SendbirdException
import connection.manager.ApiRequest
import connection.manager.CommandFactory
import java.util.concurrent.Future

public interface ConnectionHandler {
  public fun onStart() {
  }

  public fun onStop() {
  }

  public fun onPause() {
  }

  public fun onResume() {
  }

  public fun isAutoReconnectEnabled(): Boolean {
    return true
  }

  public fun sendCommand(
    lazy: Boolean,
    command: WsCommand,
    responseHandler: ResultCallback<Command>?,
  ) {
  }

  public fun getConnectionState(): ConnectionState {
    return ConnectionState.CLOSED
  }

  public fun sendRequest(
    request: ApiRequest,
    requestId: String? = null,
    responseHandler: ResultCallback<JsonElement>? = null,
  ) {
  }

  public fun sendRequestAsync(request: ApiRequest, requestId: String? = null): Future<u_2<JsonElement>>

  public fun setCommandFactory(commandFactory: CommandFactory) {
  }

  public fun sendRequestSync(request: ApiRequest): u_2<JsonElement>

  public fun cancelRequest(requestId: String): Boolean

  public fun getSessionId(): String? {
    return null
  }

  public fun connect(
    userId: String,
    authToken: String?,
    apiHost: String?,
    userFromCache: User?,
    handler: ((User?, SendbirdException?) -> Unit)?,
  ) {
  }

  public fun connectWithLogout(
    userId: String,
    authToken: String?,
    apiHost: String?,
    wsHost: String?,
    userFromCache: User?,
    connectId: String,
    handleLogout: () -> Unit,
    handler: ((User?, SendbirdException?) -> Unit)?,
  ) {
  }

  public fun reconnect(): Boolean
}
