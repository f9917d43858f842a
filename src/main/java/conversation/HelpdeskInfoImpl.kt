/*
 * Builds HelpdeskInfo from JSON, passing an empty string as the fallback for both the type and
 * ticket_status keys.
 */
package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getStringOrDefault

data class HelpdeskInfoImpl(
    override val type: String,
    override val ticketStatus: String
) : HelpdeskInfo {
    constructor(obj: JsonObject) : this(
        type = obj.getStringOrDefault("type", ""),
        ticketStatus = obj.getStringOrDefault("ticket_status", "")
    )
}
