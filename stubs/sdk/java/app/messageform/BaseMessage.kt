// Stand-in for the chat SDK's public message base (the SDK is not served; the tree holds its message kinds
// and internals under app.messageform, which name it there): the members its callers read.
package app.messageform

import com.sendbird.android.user.Sender

/** A message in a chat channel. */
abstract class BaseMessage {
    /** The message's text. */
    open val message: String get() = ""

    /** Who sent it; null for messages of the channel itself. */
    open val sender: Sender? get() = null

    var sendingStatus: SendingStatus = SendingStatus.PENDING

    /** The server's id of the message; 0 until the server has taken it. */
    open val messageId: Long get() = 0L

    /** The id the sender gave it, which stays the same while it is pending, failed or resent. */
    open val requestId: String get() = ""

    /** The url of the channel it belongs to. */
    open val channelUrl: String get() = ""

    /** The cache's key of the message: its server id once it has one, else its request id. */
    fun messageKey(): String = if (messageId > 0L) messageId.toString() else requestId

    /** Where the message is in its sending. */
    fun messageStatus(): SendingStatus = sendingStatus

    /** When it was sent, in epoch milliseconds. */
    open val createdAt: Long get() = 0L

    /** When it was last edited, in epoch milliseconds; 0 for a message never edited. */
    open val updatedAt: Long get() = 0L

    /** The message this one replies to; 0 for a message that replies to none. */
    open val parentMessageId: Long get() = 0L

    /** Whether a reply is also shown in the channel. */
    open val isReplyToChannel: Boolean get() = false

    /** The message as the chat API's JSON gives it (the fields this stand-in holds). */
    open fun toJson(): com.google.gson.JsonObject = com.google.gson.JsonObject().apply {
        addProperty("message_id", messageId)
        addProperty("req_id", requestId)
        addProperty("channel_url", channelUrl)
        addProperty("message", message)
        addProperty("created_at", createdAt)
        sender?.let { addProperty("user_id", it.userId) }
    }

    /** A short form for logs: when it was sent and its text. */
    fun toSummaryString(): String = "BaseMessage(createdAt=$createdAt, message='$message')"
}
