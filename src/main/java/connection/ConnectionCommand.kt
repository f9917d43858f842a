package connection

import app.auth2.AppContext
import app.auth2.LoginInfo
import app.commandbase.Command
import app.commandtype.MessageEventType
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User

/**
 * The server's LOGI frame, its answer to a connect or a session-key request: logged in (the login
 * info with the user and session key) or failed with the server's error.
 */
sealed class ConnectionCommand(payload: String) : Command(MessageEventType.LOGI, payload) {

    class LogiEventCommand internal constructor(context: AppContext, payload: String) : ConnectionCommand(payload) {
        internal val loginInfo = LoginInfo(context, json)
        val sessionKey: String? get() = loginInfo.key
        val user: User get() = loginInfo.dataConfig
        // The application settings the login answer gave.
        val connectionConfig: JsonObject get() = loginInfo.appConfig.json
    }

    class ConnectFailedCommand(payload: String, val exception: SendbirdException) : ConnectionCommand(payload)
}
