package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getJsonObjectOrDefault as A
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull as B
import com.sendbird.android.auth.internal.utils.getLongOrNull as F
import com.sendbird.android.auth.internal.utils.getStringOrNull as H
import com.sendbird.android.auth.internal.utils.getString as J
import com.sendbird.android.auth.internal.utils.getStringListOrNull as l
import com.sendbird.android.auth.internal.utils.getIntOrNull as u
import com.sendbird.android.auth.internal.utils.getInt as w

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
    /**
     * Key names must match Conversation.toJson so a serialized conversation can be read back into
     * this class.
     */
    constructor(obj: JsonObject) : this(
        id = obj.w("id"),
        status = obj.J("status")
            .let { ConversationStatus.from(it) },
        channelInfo = obj.A("channel", JsonObject())
            .let { ConversationChannelInfo(it) },
        csat = obj.u("csat"),
        csatReason = obj.H("csat_reason"),
        topics = obj.l("topics"),
        handoff = obj.B("handoff")
            ?.let { Handoff(it) },
        csatType = obj.H("csat_type"),
        csatExpireAt = obj.F("csat_expire_at"),
        resolution = obj.B("resolution")
            ?.let { ConversationResolution(it) },
        handedOverAt = obj.F("handed_over_at"),
        aiAgentId = obj.H("ai_agent_id")
    )
}
