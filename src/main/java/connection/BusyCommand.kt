package connection

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.exception.SendbirdException

/**
 * The server's BUSY frame: it cannot take the connection now; the client waits retryAfter seconds
 * before it connects again. Its code and message are the error a waiting connect reports.
 */
class BusyCommand(payload: String) : Command(MessageEventType.BUSY, payload) {
    val code: Int get() = json.getIntOrNull("code") ?: 0
    val message: String get() = json.getStringOrNull("message") ?: ""
    val retryAfter: Long get() = json.getLongOrNull("retry_after") ?: 0L

    fun toException(): SendbirdException = SendbirdException(message, code)
}
