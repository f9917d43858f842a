/*
 * Records whether a conversation was resolved and who determined it. The constructor supplies
 * false and an empty string as fallbacks, and toJson always writes both keys.
 */
package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault

data class ConversationResolution(
    val isResolved: Boolean,
    val determinedBy: String
) {
    constructor(obj: JsonObject) : this(
        isResolved = obj.getBooleanOrDefault("is_resolved", false),
        determinedBy = obj.getStringOrDefault("determined_by", "")
    )

    fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("is_resolved", isResolved)
            addProperty("determined_by", determinedBy)
        }
    }
}
