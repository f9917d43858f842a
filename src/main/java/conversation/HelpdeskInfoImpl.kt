package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getStringOrDefault as G

data class HelpdeskInfoImpl(
    override val type: String,
    override val ticketStatus: String
) : HelpdeskInfo {
    /**
     * Reads the same keys HelpdeskInfo.toJson writes; rename both together.
     */
    constructor(obj: JsonObject) : this(
        type = obj.G("type", ""),
        ticketStatus = obj.G("ticket_status", "")
    )
}
