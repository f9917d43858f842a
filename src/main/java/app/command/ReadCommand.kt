/*
 * Builds the outgoing READ frame body, and the channel URL is its only field, so the frame names
 * no message.
 */
package app.command

import app.commandbase.WsCommand
import app.commandtype.MessageEventType
import com.google.gson.JsonObject

internal class ReadCommand(
    private val channelUrl: String,
) : WsCommand(MessageEventType.READ) {
    override fun toJson(): JsonObject =
        JsonObject().apply {
            addProperty("channel_url", channelUrl)
        }
}
