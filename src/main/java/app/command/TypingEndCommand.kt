/*
 * Builds the outgoing TPEN frame body from the channel URL and the caller-supplied time, and only
 * its event type differs from TypingStartCommand.
 */
package app.command

import app.commandbase.WsCommand
import app.commandtype.MessageEventType
import com.google.gson.JsonObject

internal class TypingEndCommand(
    private val channelUrl: String,
    private val time: Long,
) : WsCommand(MessageEventType.TPEN) {
    override fun toJson(): JsonObject =
        JsonObject().apply {
            addProperty("channel_url", channelUrl)
            addProperty("time", time)
        }
}
