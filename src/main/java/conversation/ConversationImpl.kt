/*
 * Builds a Conversation from a JSON object, reading each field by its snake_case key. The keys
 * match those written by the toJson extension in ConversationJson, so a parsed conversation can be
 * serialized and parsed again.
 */
package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getJsonObjectOrDefault
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.auth.internal.utils.getString
import com.sendbird.android.auth.internal.utils.getStringListOrNull
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getInt

data class ConversationImpl(
    override val id: Int,
    override val status: ConversationStatus,
    override val channelInfo: ConversationChannelInfo,
    override val csat: Int?,
    override val csatReason: String?,
    override val topics: List<String>?,
    override val handoff: Handoff?,
    override val csatType: String?,
    override val csatExpireAt: Long?,
    override val resolution: ConversationResolution?,
    override val handedOverAt: Long?,
    override val aiAgentId: String?,
) : Conversation {
    constructor(obj: JsonObject) : this(
        id = obj.getInt("id"),
        status = obj.getString("status")
            .let { ConversationStatus.from(it) },
        channelInfo = obj.getJsonObjectOrDefault("channel", JsonObject())
            .let { ConversationChannelInfo(it) },
        csat = obj.getIntOrNull("csat"),
        csatReason = obj.getStringOrNull("csat_reason"),
        topics = obj.getStringListOrNull("topics"),
        handoff = obj.getJsonObjectOrNull("handoff")
            ?.let { Handoff(it) },
        csatType = obj.getStringOrNull("csat_type"),
        csatExpireAt = obj.getLongOrNull("csat_expire_at"),
        resolution = obj.getJsonObjectOrNull("resolution")
            ?.let { ConversationResolution(it) },
        handedOverAt = obj.getLongOrNull("handed_over_at"),
        aiAgentId = obj.getStringOrNull("ai_agent_id")
    )
}
