// Stand-in for the chat SDK's public poll vote event (the SDK is not served; the tree's channel listeners
// name it in this package): someone voted in a poll of a channel. Its compiled callers only pass it on.
package poll

import com.google.gson.JsonObject

class PollVoteEvent {
    companion object {
        // Read from a poll frame's JSON.
        @JvmStatic
        fun fromJson(json: JsonObject): PollVoteEvent = PollVoteEvent()
    }
}
