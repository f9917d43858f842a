package network

import app.auth2.AppContext
import app.chat.core.CommandFactory
import app.command.ErrorCommand
import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.exception.SendbirdException
import connection.BusyCommand
import connection.ConnectionCommand

/**
 * The connection's own frame reader: a received line is the frame type's four-letter code followed
 * by its JSON. It reads the connection's own frames: LOGI, EROR and BUSY become their frame classes
 * (a LOGI that carries an error is a failed login); other types are the chat's parser's (null).
 */
internal class DefaultCommandFactory(private val context: AppContext) : CommandFactory {
    override fun createCommand(payload: String): Command? {
        if (payload.length < 4) return null
        val type = MessageEventType.entries.firstOrNull { it.name == payload.substring(0, 4) } ?: return null
        val body = payload.substring(4)
        return when (type) {
            MessageEventType.LOGI -> {
                val frame = Command(type, body)
                if (frame.json.has("error")) {
                    ConnectionCommand.ConnectFailedCommand(
                        body,
                        SendbirdException(frame.json.getStringOrNull("message"), frame.json.getIntOrNull("code") ?: 0)
                    )
                } else {
                    ConnectionCommand.LogiEventCommand(context, body)
                }
            }
            MessageEventType.EROR -> ErrorCommand(body)
            MessageEventType.BUSY -> BusyCommand(body)
            else -> null
        }
    }

    override fun getIdentifier(): String = "default"
}
