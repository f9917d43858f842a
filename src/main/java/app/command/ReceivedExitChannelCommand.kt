/*
 * Parses an EXIT frame, and only the participant count and edge timestamp are public.
 */
package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrDefault

internal class ReceivedExitChannelCommand(payload: String) : Command(MessageEventType.EXIT, payload) {
    private val channelUrl = json.getStringOrDefault("channel_url", "")
    /**
     * This stays null when participant_count is absent, unlike the other fields, which default to
     * empty or 0.
     */
    val participantCount = json.getIntOrNull("participant_count")
    val edgeTs = json.getLongOrDefault("edge_ts", 0L)
    private val subchannelId = json.getStringOrDefault("subchannel_id", "")
}
