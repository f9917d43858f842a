/*
 * Parses an ENTR frame, reading the channel URL, participant count, enter and edge timestamps, and
 * subchannel id.
 */
package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrDefault

internal class ReceivedEnterChannelCommand(payload: String) : Command(MessageEventType.ENTR, payload) {
    private val channelUrl = json.getStringOrDefault("channel_url", "")
    /**
     * This is null when the payload has no participant_count, while missing strings and timestamps
     * fall back to empty and 0 instead.
     */
    val participantCount = json.getIntOrNull("participant_count")
    private val enterTs = json.getLongOrDefault("enter_ts", 0L)
    val edgeTs = json.getLongOrDefault("edge_ts", 0L)
    private val subchannelId = json.getStringOrDefault("subchannel_id", "")
}
