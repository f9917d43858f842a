package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotNull as c
import com.sendbird.android.auth.internal.utils.addIfNotEmpty as d
import com.sendbird.android.auth.internal.utils.toJsonArray

fun Conversation.toJson(): JsonObject {
    return JsonObject().apply {
        // id, status and channel are always written; status uses its wire value so
        // ConversationStatus.from can map it back.
        addProperty("id", id)
        addProperty("status", status.value)

        add(
            "channel", channelInfo.toJson()
        )
        c("csat", csat)
        d("csat_reason", csatReason)
        c("topics", topics?.toJsonArray())
        c("handoff", handoff?.toJson())
        c("csat_type", csatType)
        c("csat_expire_at", csatExpireAt)
        c("resolution", resolution?.toJson())
        c("handed_over_at", handedOverAt)
        c("ai_agent_id", aiAgentId)
    }
}
