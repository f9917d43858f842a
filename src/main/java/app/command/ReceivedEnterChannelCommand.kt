package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.q_2

/**
 * Only participantCount and edgeTs are public; the other parsed fields stay private to this class.
 */
internal class ReceivedEnterChannelCommand(payload: String) : Command(MessageEventType.ENTR, payload) {
    private val channelUrl = q_2.G(json, "channel_url", "")
    val participantCount = q_2.u(json, "participant_count")
    private val enterTs = q_2.E(json, "enter_ts", 0L)
    val edgeTs = q_2.E(json, "edge_ts", 0L)
    private val subchannelId = q_2.G(json, "subchannel_id", "")
}
