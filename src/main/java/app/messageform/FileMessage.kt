package app.messageform

import app.channel.broadcast.ChannelManager
import com.google.gson.JsonObject
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.user.Sender
import session.SessionState

/**
 * The base of the messages that carry files: FileMessage2 (one file) and MultipleFilesMessage. A
 * file message is read from the chat API's JSON, or made as a pending message of a channel with a
 * fresh request id, its time, sender and sending status; both pass the file's url when they know
 * it ahead (null: the url comes with the file's fields).
 */
abstract class FileMessage : BaseMessage {
    /** The url given when the message was made; null when it comes with the file's fields. */
    protected val givenUrl: String?

    internal constructor(context: SessionState, channelManager: ChannelManager, obj: JsonObject, url: String?) : super(context, channelManager, obj) {
        givenUrl = url
    }

    internal constructor(
        context: SessionState,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender?,
        status: SendingStatus,
        url: String?,
    ) : super(context, channelManager, channel, requestId = requestId, createdAt = createdAt, sender = sender, status = status) {
        givenUrl = url
    }
}
