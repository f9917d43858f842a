package app.channel.broadcast

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.getBooleanOrNull
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringListOrNull
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.user.Member
import com.sendbird.android.user.User
import session.SessionState

/**
 * What happened to a channel (the kinds ChannelManager handles). CHANNEL_PROP_CHANGED carries no new
 * properties, so the cached channel is fetched again for it.
 */
internal enum class ChannelEventCategory {
    CHANNEL_INVITE, CHANNEL_DECLINE_INVITE, CHANNEL_JOIN, CHANNEL_LEAVE, TYPING_START, TYPING_END,
    CHANNEL_ENTER, CHANNEL_EXIT, USER_CHANNEL_MUTE, USER_CHANNEL_UNMUTE, USER_CHANNEL_BAN, USER_CHANNEL_UNBAN,
    CHANNEL_FREEZE, CHANNEL_UNFREEZE, CHANNEL_PROP_CHANGED, CHANNEL_META_DATA_CHANGED,
    CHANNEL_META_COUNTERS_CHANGED, CHANNEL_PINNED_MESSAGE_UPDATED, CHANNEL_HIDDEN, CHANNEL_UNHIDDEN,
    CHANNEL_OPERATOR_CHANGED, CHANNEL_DELETED, UNKNOWN;

    fun useWithoutCache(): Boolean = this == CHANNEL_PROP_CHANGED
}

/**
 * A channel event frame's (SYEV) content: its category, time, channel and the event's data.
 */
internal class ChannelEvent(context: SessionState, json: JsonObject) {
    val category: ChannelEventCategory = json.getStringOrNull("category")
        ?.let { c -> ChannelEventCategory.entries.firstOrNull { it.name == c } } ?: ChannelEventCategory.UNKNOWN
    val ts: Long = json.getLongOrDefault("ts", 0L)
    val channelUrl: String = json.getStringOrDefault("channel_url", "")
    val channelType: ChannelType = json.getStringOrNull("channel_type")
        ?.let { t -> ChannelType.entries.firstOrNull { it.value == t } } ?: ChannelType.GROUP
    val isOpenChannel: Boolean get() = channelType == ChannelType.OPEN
    val channelJson: JsonObject? = json.getJsonObjectOrNull("channel")
    val data: JsonObject? = json.getJsonObjectOrNull("data")

    private val d = data ?: JsonObject()
    val isPublic: Boolean? = d.getBooleanOrNull("is_public")
    val isDiscoverable: Boolean? = d.getBooleanOrNull("is_discoverable")
    val isFrozen: Boolean? = d.getBooleanOrNull("freeze")
    val participantCount: Int? = d.getIntOrNull("participant_count")
    val hidePreviousMessages: Boolean = d.getBooleanOrDefault("hide_previous_messages", false)
    val messageOffset: Long? = d.getLongOrNull("ts_message_offset")
    val allowAutoUnhide: Boolean? = d.getBooleanOrNull("allow_auto_unhide")
    val inviter: User? = d.getJsonObjectOrNull("inviter")?.let { User(context, it) }
    val invitee: User? = d.getJsonObjectOrNull("invitee")?.let { User(context, it) }
    val invitees: List<Member> = d.getJsonObjectListOrDefault("invitees", emptyList()).map { Member(context, it) }
    val joinedMembers: List<Member> = d.getJsonObjectListOrDefault("users", emptyList()).map { Member(context, it) }
    val operators: List<User> = d.getJsonObjectListOrDefault("operators", emptyList()).map { User(context, it) }
    val createdMetaData: Map<String, String> = strings(d.getJsonObjectOrNull("created"))
    val updatedMetaData: Map<String, String> = strings(d.getJsonObjectOrNull("updated"))
    val deletedMetaDataKeys: List<String> = d.getStringListOrNull("deleted") ?: emptyList()
    val createdMetaCounters: Map<String, Int> = ints(d.getJsonObjectOrNull("created"))
    val updatedMetaCounters: Map<String, Int> = ints(d.getJsonObjectOrNull("updated"))
    val deletedMetaCounterKeys: List<String> get() = deletedMetaDataKeys

    private fun strings(o: JsonObject?) = o?.entrySet()?.associate { it.key to it.value.asString } ?: emptyMap()
    private fun ints(o: JsonObject?) =
        o?.entrySet()?.mapNotNull { e -> runCatching { e.key to e.value.asInt }.getOrNull() }?.toMap() ?: emptyMap()

    override fun toString(): String = "ChannelEvent(category=$category, channelUrl='$channelUrl', ts=$ts)"
}
