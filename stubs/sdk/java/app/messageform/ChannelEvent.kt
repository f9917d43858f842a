// Stand-in for the chat SDK's public thread-info update event (the SDK is not served; its internals in
// src/main/java name it here): the replies of a message changed. Its compiled callers only pass it on.
package app.messageform

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import session.SessionState

class ChannelEvent internal constructor(context: SessionState, json: JsonObject) {
    // The message whose thread changed.
    val targetMessageId: Long = json.getLongOrDefault("root_message_id", 0L)

    // When the thread last changed.
    val updatedAt: Long = json.getLongOrDefault("updated_at", 0L)
}
