/*
 * Writes a HelpdeskInfo under the keys HelpdeskInfoImpl reads, always including both.
 */
package conversation

import com.google.gson.JsonObject

fun HelpdeskInfo.toJson(): JsonObject {
    return JsonObject().apply {
        addProperty("type", type)
        addProperty("ticket_status", ticketStatus)
    }
}
