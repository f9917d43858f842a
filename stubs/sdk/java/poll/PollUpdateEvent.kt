// Stand-in for the chat SDK's public poll update event (the SDK is not served; the tree's channel listeners
// name it in this package): a poll in a channel changed. Its compiled callers only pass it on.
package poll

import com.google.gson.JsonObject

class PollUpdateEvent {
    companion object {
        // Read from a poll frame's JSON.
        @JvmStatic
        fun fromJson(json: JsonObject): PollUpdateEvent = PollUpdateEvent()
    }
}
