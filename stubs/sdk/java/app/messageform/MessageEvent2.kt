// Stand-in for the chat SDK's public reaction event (the SDK is not served; the tree's internals name it
// here): a reaction added to or removed from a message. Its compiled callers only pass it on.
package app.messageform

import app.command.SessionStateHolder
import com.google.gson.JsonObject

class MessageEvent2() {
    // Read from a reaction frame (MRCT); its callers only pass it on.
    internal constructor(holder: SessionStateHolder, json: JsonObject) : this()
}
