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

    /** When it was sent, in epoch milliseconds. */
    open val createdAt: Long get() = 0L

    /** The message this one replies to; 0 for a message that replies to none. */
    open val parentMessageId: Long get() = 0L

    /** Whether a reply is also shown in the channel. */
    open val isReplyToChannel: Boolean get() = false

    /** A short form for logs: when it was sent and its text. */
    fun toSummaryString(): String = "BaseMessage(createdAt=$createdAt, message='$message')"
}
