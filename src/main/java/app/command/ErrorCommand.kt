package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.exception.SendbirdException

/**
 * The server's error frame (EROR): the error it reports, with its code and message, for the request
 * its req_id names.
 */
class ErrorCommand(payload: String) : Command(MessageEventType.EROR, payload) {
    val error: SendbirdException
        get() = SendbirdException(json.getStringOrNull("message"), json.getIntOrNull("code") ?: 0)
}
