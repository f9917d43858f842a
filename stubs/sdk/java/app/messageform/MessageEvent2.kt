// Stand-in for the chat SDK's public reaction event (the SDK is not served; its internals in
// src/main/java name it here): a reaction added to or removed from a message. Its compiled callers only
// pass it on.
package app.messageform

import app.command.SessionStateHolder
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getLongOrDefault

class MessageEvent2() {
    /** The message the reaction belongs to. */
    var messageId: Long = 0L
        private set

    /** When the reaction changed, in epoch milliseconds. */
    var updatedAt: Long = 0L
        private set

    // Read from a reaction frame (MRCT).
    internal constructor(holder: SessionStateHolder, json: JsonObject) : this() {
        messageId = json.getLongOrDefault("msg_id", 0L)
        updatedAt = json.getLongOrDefault("updated_at", 0L)
    }
}
