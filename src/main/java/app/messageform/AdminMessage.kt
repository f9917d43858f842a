package app.messageform

import app.channel.broadcast.ChannelManager
import com.google.gson.JsonObject
import com.sendbird.android.channel.MessageType
import session.SessionState

/**
 * A message of the channel itself (an admin or broadcast message): text with no sender. Written
 * from its callers: MessageFactory reads one from the chat API's JSON for the admin message
 * kind, and the cache stores it under the ADMM type.
 */
class AdminMessage internal constructor(context: SessionState, channelManager: ChannelManager, obj: JsonObject) :
    BaseMessage(context, channelManager, obj) {

    override fun toJson(): JsonObject {
        return super.toJson().also {
            it.addProperty("type", MessageType.ADMIN.value)
        }
    }
}
