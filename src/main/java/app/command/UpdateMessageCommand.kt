/*
 * Serves as the base for inbound message-edit frames. It reads the optional old_values object and,
 * from that object, the previous mention type and mentioned user ids.
 */
package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import app.messageform.MentionType
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getStringListOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull

internal sealed class UpdateMessageCommand(
    commandType: MessageEventType,
    payload: String,
) : Command(commandType, payload) {
    val oldValues = json.getJsonObjectOrNull("old_values")
    /**
     * This is null if old_values or its mention_type is missing.
     */
    val oldMentionType = oldValues?.let { it.getStringOrNull("mention_type") }?.let { MentionType.fromValue(value = it) }
    /**
     * This is null when old_values is absent, but an empty list when old_values exists without
     * mentioned_user_ids.
     */
    val oldMentionedUserIds = oldValues?.let { it.getStringListOrNull("mentioned_user_ids") ?: emptyList() }

    override fun toString(): String = "ReceivedUpdateMessageCommand(oldValues=$oldValues, oldMentionType=$oldMentionType, oldMentionedUserIds=$oldMentionedUserIds) ${super.toString()}"
}
