package app.command

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getIntOrDefault

/**
 * Keeps the raw entry in obj next to the extracted url and ts.
 */
internal data class GroupChannelMemberCountData(val obj: JsonObject, internal val channelUrl: String, internal val ts: Long) {
    /** The channel's member count and joined member count as the entry gives them (0 when missing). */
    internal val memberCount: Int get() = obj.getIntOrDefault("member_count", 0)
    internal val joinedMemberCount: Int get() = obj.getIntOrDefault("joined_member_count", 0)
}
