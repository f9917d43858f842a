package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getStringOrDefault as G
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault as m

data class ConversationResolution(
    val isResolved: Boolean,
    val determinedBy: String
) {
    constructor(obj: JsonObject) : this(
        isResolved = obj.m("is_resolved", false),
        determinedBy = obj.G("determined_by", "")
    )

    /**
     * Keys mirror the JsonObject constructor; changing one side alone breaks reading back a
     * serialized resolution.
     */
    fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("is_resolved", isResolved)
            addProperty("determined_by", determinedBy)
        }
    }
}
