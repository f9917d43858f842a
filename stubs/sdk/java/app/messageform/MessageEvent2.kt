// Stand-in for the chat SDK's public reaction event (the SDK is not served; the tree's internals name it
// here): a reaction added to or removed from a message.
package app.messageform

class MessageEvent2(
    val messageId: Long,
    val key: String,
    val userId: String,
    val added: Boolean,
    val updatedAt: Long,
)
