/*
 * Holds a conversation's channel URL and last-message time, read from and written to the same
 * channel_url and last_message_ts keys, so toJson output can be fed back to the JsonObject
 * constructor.
 */
package conversation

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getString

data class ConversationChannelInfo(
    val url: String,
    val lastMessageTs: Long,
) {
    constructor(obj: JsonObject) : this(
        url = obj.getString("channel_url"),
        lastMessageTs = obj.getLongOrDefault("last_message_ts", 0L)
    )

    fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("channel_url", url)
            addProperty("last_message_ts", lastMessageTs)
        }
    }
}
