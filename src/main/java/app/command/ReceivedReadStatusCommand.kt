package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.channel.ReadStatus
import session.SessionState

/**
 * Also uses the READ type, like ReceivedReadCommand, but parses a channel and an exclusion flag.
 */
internal class ReceivedReadStatusCommand(
    context: SessionState,
    payload: String,
) : Command(MessageEventType.READ, payload) {
    val channel = ReadStatus.from(context, json)
    val isExcluded = json.getBooleanOrDefault("is_excluded", false)

    /** Whether the frame marks the channel unread again for its reader (the channel manager's unread event). */
    val isUnread = json.getBooleanOrDefault("is_unread", false)
}
