package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getLongOrDefault as E
import com.sendbird.android.auth.internal.utils.getStringOrDefault as G
import com.sendbird.android.auth.internal.utils.getStringOrNull as H
import com.sendbird.android.auth.internal.utils.addIfNotNull as c

data class Handoff(
    val type: String,
    val ticketId: String?,
    val timestamp: Long
) {
    constructor(obj: JsonObject) : this(
        type = obj.G("type", ""),
        ticketId = obj.H("ticket_id"),
        timestamp = obj.E("timestamp", 0L)
    )

    /**
     * Key names mirror the JsonObject constructor above; keep both in step.
     */
    fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("type", type)
            // ticket_id is nullable, so it goes through c rather than addProperty.
            c("ticket_id", ticketId)
            addProperty("timestamp", timestamp)
        }
    }
}
