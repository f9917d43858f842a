package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.channel.GroupChannel

internal class ReceivedDeleteMessageCommand(payload: String) : Command(MessageEventType.DELM, payload) {
    /**
     * Id of the deleted message, also included in the toString output.
     */
    val messageId = json.getLongOrNull("msg_id")

    /** Applies the deletion to the channel: a deleted last message is no longer its last message. */
    fun applyTo(channel: GroupChannel) {
        val id = messageId ?: return
        if (channel.lastMessage?.messageId == id) channel.lastMessage = null
    }

    override fun toString(): String = "ReceivedDeleteMessageCommand(messageId=$messageId) ${super.toString()}"
}
