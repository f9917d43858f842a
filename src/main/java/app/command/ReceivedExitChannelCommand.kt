package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.q_2

/**
 * Parsed like ENTR but without an enter timestamp. Only the count and the edge timestamp are
 * public.
 */
internal class ReceivedExitChannelCommand(payload: String) : Command(MessageEventType.EXIT, payload) {
    private val channelUrl = q_2.G(json, "channel_url", "")
    val participantCount = q_2.u(json, "participant_count")
    val edgeTs = q_2.E(json, "edge_ts", 0L)
    private val subchannelId = q_2.G(json, "subchannel_id", "")
}
