/*
 * Reads a message's timestamp and id from JSON and writes them back under the same "ts" and "id"
 * keys.
 */
package app.messageform

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getLongOrDefault

class OriginalMessageInfo(jsonObject: JsonObject) {
    /**
     * A missing or unreadable "ts" or "id" falls back to 0, so toJson then writes 0 rather than
     * omitting the key.
     */
    private val createdAt: Long = jsonObject.getLongOrDefault("ts", 0L)
    private val messageId: Long = jsonObject.getLongOrDefault("id", 0L)

    fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("ts", createdAt)
            addProperty("id", messageId)
        }
    }

    override fun toString(): String {
        return "OriginalMessageInfo(createdAt=$createdAt, messageId=$messageId)"
    }

}
