package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getLongOrNull

internal class ReceivedDeleteMessageCommand(payload: String) : Command(MessageEventType.DELM, payload) {
    /**
     * Id of the deleted message, also included in the toString output.
     */
    val messageId = json.getLongOrNull("msg_id")

    override fun toString(): String = "ReceivedDeleteMessageCommand(messageId=$messageId) ${super.toString()}"
}
