/*
 * Serializes any Conversation into JSON using the keys ConversationImpl reads. id, the status's
 * wire value and the channel object are always written; optional fields go through the addIf
 * helpers, with csat_reason the only one using addIfNotEmpty instead of addIfNotNull.
 */
package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.addIfNotEmpty
import com.sendbird.android.auth.internal.utils.toJsonArray

fun Conversation.toJson(): JsonObject {
    return JsonObject().apply {
        addProperty("id", id)
        // The lowercase wire value is written, not the enum name, so ConversationStatus.from can
        // map it back.
        addProperty("status", status.value)

        add(
            "channel", channelInfo.toJson()
        )
        addIfNotNull("csat", csat)
        addIfNotEmpty("csat_reason", csatReason)
        addIfNotNull("topics", topics?.toJsonArray())
        addIfNotNull("handoff", handoff?.toJson())
        addIfNotNull("csat_type", csatType)
        addIfNotNull("csat_expire_at", csatExpireAt)
        addIfNotNull("resolution", resolution?.toJson())
        addIfNotNull("handed_over_at", handedOverAt)
        addIfNotNull("ai_agent_id", aiAgentId)
    }
}
