package app.messageform

import app.channel.broadcast.ChannelManager
import com.google.gson.JsonObject
import app.commandbase.WsCommand
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.toJsonArray
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.MessageType
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.user.Sender
import session.SessionState

/**
 * A message with several files. MessageFactory reads one from the chat API's JSON (its "files",
 * or the multiple-files flag), and the message creators make one as a pending message from the
 * create params, whose files are uploaded before it is sent.
 */
class MultipleFilesMessage : FileMessage {
    /** The files as the JSON gave them; empty for a message being sent. */
    private val files: List<JsonObject>

    /** The create params of a message made here; null for one read from JSON. */
    var params: MultipleFilesMessageCreateParams? = null
        private set

    internal constructor(context: SessionState, channelManager: ChannelManager, obj: JsonObject) : super(context, channelManager, obj, null) {
        files = obj.getJsonObjectListOrDefault("files", emptyList())
    }

    internal constructor(context: SessionState, channelManager: ChannelManager, channel: BaseChannel, params: MultipleFilesMessageCreateParams) : super(
        context, channelManager, channel,
        requestId = WsCommand.nextRequestId(),
        createdAt = System.currentTimeMillis(),
        sender = Sender.of(context.currentUser, channel.currentUserRole),
        status = SendingStatus.PENDING,
        url = null
    ) {
        files = emptyList()
        this.params = params
    }

    override fun toJson(): JsonObject {
        return super.toJson().also {
            it.addProperty("type", MessageType.FILE.value)
            it.addProperty("is_multiple_files_message", true)
            it.add("files", files.toJsonArray())
        }
    }
}
