/*
 * Declares a connection contract for sending websocket commands and API requests, opening sessions
 * and receiving lifecycle callbacks. Most members have default bodies that do nothing or return a
 * fixed value. An implementation must supply only the four abstract members: asynchronous and
 * synchronous requests, request cancellation and reconnect. Until those defaults are overridden,
 * the connection reports itself as closed, with no session id and with auto reconnect enabled.
 */
package app.session3

import app.api.ResultCallback
import app.auth2.ConnectionState
import app.commandbase.Command
import app.commandbase.WsCommand
import com.sendbird.android.user.User
import com.google.gson.JsonElement
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.exception.SendbirdException
import app.api.request.ApiRequest
import app.chat.core.CommandFactory
import java.util.concurrent.Future

internal interface SendbirdConnection {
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

  /**
   * A caller may pass only the request, which leaves the request id and callback null. The default
   * body ignores all arguments.
   */
  public fun sendRequest(
    request: ApiRequest,
    requestId: String? = null,
    responseHandler: ResultCallback<JsonElement>? = null,
  ) {
  }

  /**
   * Unlike sendRequest, this returns a Future, so the caller can wait for the Response2 or cancel
   * it.
   */
  public fun sendRequestAsync(request: ApiRequest, requestId: String? = null): Future<Response2<JsonElement>>

  public fun setCommandFactory(commandFactory: CommandFactory) {
  }

  public fun sendRequestSync(request: ApiRequest): Response2<JsonElement>

  public fun cancelRequest(requestId: String): Boolean

  public fun getSessionId(): String? {
    return null
  }

  /**
   * The handler takes a nullable user and a nullable exception. The default body never calls it,
   * so a caller relying on it needs an override.
   */
  public fun connect(
    userId: String,
    authToken: String?,
    apiHost: String?,
    userFromCache: User?,
    handler: ((User?, SendbirdException?) -> Unit)?,
  ) {
  }

  /**
   * Same inputs as connect, plus a websocket host, a connect id and a logout callback. The default
   * body calls neither callback.
   */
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
