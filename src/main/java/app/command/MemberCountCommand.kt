/*
 * Parses an MCNT payload into per-channel member count entries, split into a group channel list
 * and an open channel list. Both lists are filled once in init from the payload's json; a missing
 * array yields an empty list, and each kept entry keeps its raw JsonObject alongside the fields
 * read here.
 */
package app.command

import app.commandbase.Command
import app.commandtype.MessageEventType
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull

internal class MemberCountCommand(payload: String) : Command(MessageEventType.MCNT, payload) {
    internal val groupChannels: List<GroupChannelMemberCountData>
    internal val openChannels: List<OpenChannelMemberCountData>

    init {
        // Entries missing a required field are skipped.
        val groupChannelsRawList = json.getJsonObjectListOrDefault("group_channels", emptyList())
        groupChannels = groupChannelsRawList.mapNotNull { obj ->
            val channelUrl = obj.getStringOrNull("channel_url") ?: return@mapNotNull null
            val ts = obj.getLongOrNull("ts") ?: return@mapNotNull null
            GroupChannelMemberCountData(obj, channelUrl, ts)
        }

        val openChannelsRawList = json.getJsonObjectListOrDefault("open_channels", emptyList())
        openChannels = openChannelsRawList.mapNotNull { obj ->
            val channelUrl = obj.getStringOrNull("channel_url") ?: return@mapNotNull null
            val ts = obj.getLongOrNull("ts") ?: return@mapNotNull null
            // Open entries also need participant_count: {channel_url: "c", ts: 5} without it is
            // dropped here, while the same object would be kept as a group entry.
            val participantCount = obj.getIntOrNull("participant_count") ?: return@mapNotNull null
            OpenChannelMemberCountData(obj, channelUrl, ts, participantCount)
        }
    }

}
