package app.command

import app.command.base.Command
import app.message.type.MessageEventType
import com.sendbird.android.auth.internal.utils.q_2

/**
 * A missing "group_channels" or "open_channels" array yields an empty list, not an error.
 */
internal class MemberCountCommand(payload: String) : Command(MessageEventType.MCNT, payload) {
    internal val groupChannels: List<GroupChannelMemberCountData>
    internal val openChannels: List<OpenChannelMemberCountData>

    init {
        // Entries missing a required field are skipped.
        val groupChannelsRawList = q_2.g(json, "group_channels", emptyList())
        // Group entries need both channel_url and ts.
        groupChannels = groupChannelsRawList.mapNotNull { obj ->
            val channelUrl = q_2.H(obj, "channel_url") ?: return@mapNotNull null
            val ts = q_2.F(obj, "ts") ?: return@mapNotNull null
            GroupChannelMemberCountData(obj, channelUrl, ts)
        }

        val openChannelsRawList = q_2.g(json, "open_channels", emptyList())
        // Open entries also need participant_count. For example, an entry with a url and ts but no
        // participant_count is skipped.
        openChannels = openChannelsRawList.mapNotNull { obj ->
            val channelUrl = q_2.H(obj, "channel_url") ?: return@mapNotNull null
            val ts = q_2.F(obj, "ts") ?: return@mapNotNull null
            val participantCount = q_2.u(obj, "participant_count") ?: return@mapNotNull null
            OpenChannelMemberCountData(obj, channelUrl, ts, participantCount)
        }
    }

}
