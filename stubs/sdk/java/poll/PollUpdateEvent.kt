// Stand-in for the chat SDK's public poll update event (the SDK is not served; the project's channel
// listeners name it in this package): a poll in a channel changed (its id and change time from the frame).
package poll

import com.google.gson.JsonObject

class PollUpdateEvent(val pollId: Long = 0L, val updatedAt: Long = 0L) {
    companion object {
        // Read from a poll frame's JSON.
        @JvmStatic
        fun fromJson(json: JsonObject): PollUpdateEvent =
            PollUpdateEvent(json.longOr("id"), json.longOr("updated_at"))
    }
}

private fun JsonObject.longOr(key: String): Long =
    runCatching { get(key)?.takeIf { it.isJsonPrimitive }?.asLong }.getOrNull() ?: 0L
