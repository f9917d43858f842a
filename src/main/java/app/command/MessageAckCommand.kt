/*
 * Builds the outgoing MACK frame body from the channel URL and the id of the message being
 * acknowledged.
 */
package app.command

import app.commandbase.WsCommand
import app.commandtype.MessageEventType
import com.google.gson.JsonObject

internal class MessageAckCommand(
    private val channelUrl: String,
    private val msgId: Long,
) : WsCommand(MessageEventType.MACK) {
    override fun toJson(): JsonObject =
        JsonObject().apply {
            addProperty("channel_url", channelUrl)
            addProperty("msg_id", msgId)
        }
}
