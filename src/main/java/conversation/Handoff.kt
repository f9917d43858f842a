package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.auth.internal.utils.addIfNotNull

data class Handoff(
    val type: String,
    val ticketId: String?,
    val timestamp: Long
) {
    constructor(obj: JsonObject) : this(
        type = obj.getStringOrDefault("type", ""),
        ticketId = obj.getStringOrNull("ticket_id"),
        timestamp = obj.getLongOrDefault("timestamp", 0L)
    )

    /**
     * Key names mirror the JsonObject constructor above; keep both in step.
     */
    fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("type", type)
            // ticket_id is nullable, so it goes through c rather than addProperty.
            addIfNotNull("ticket_id", ticketId)
            addProperty("timestamp", timestamp)
        }
    }
}
