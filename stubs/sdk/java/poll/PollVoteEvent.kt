// Stand-in for the chat SDK's public poll vote event (the SDK is not served; the project's channel listeners
// name it in this package): someone voted in a poll of a channel (the poll id and vote time from the frame).
package poll

import com.google.gson.JsonObject

class PollVoteEvent(val pollId: Long = 0L, val ts: Long = 0L) {
    companion object {
        // Read from a poll frame's JSON.
        @JvmStatic
        fun fromJson(json: JsonObject): PollVoteEvent =
            PollVoteEvent(json.voteLong("poll_id"), json.voteLong("ts"))
    }
}

private fun JsonObject.voteLong(key: String): Long =
    runCatching { get(key)?.takeIf { it.isJsonPrimitive }?.asLong }.getOrNull() ?: 0L
