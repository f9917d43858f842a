package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import app.messageform.MentionType
import com.sendbird.android.auth.internal.utils.q_2

internal sealed class UpdateMessageCommand(
    commandType: MessageEventType,
    payload: String,
) : Command(commandType, payload) {
    val oldValues = q_2.B(json, "old_values")
    /**
     * Both old mention fields are null whenever oldValues is null. The type is mapped through
     * MentionType.fromValue.
     */
    val oldMentionType = oldValues?.let { q_2.H(it, "mention_type") }?.let { MentionType.fromValue(value = it) }
    val oldMentionedUserIds = oldValues?.let { q_2.k(it, "mentioned_user_ids", emptyList()) }

    override fun toString(): String = "ReceivedUpdateMessageCommand(oldValues=$oldValues, oldMentionType=$oldMentionType, oldMentionedUserIds=$oldMentionedUserIds) ${super.toString()}"
}
