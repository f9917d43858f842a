/*
 * Builds the outgoing TPST frame body from the channel URL and the caller-supplied time, and only
 * its event type differs from TypingEndCommand.
 */
package app.command

import app.commandbase.WsCommand
import app.commandtype.MessageEventType
import com.google.gson.JsonObject

internal class TypingStartCommand(
    private val channelUrl: String,
    private val time: Long,
) : WsCommand(MessageEventType.TPST) {
    override fun toJson(): JsonObject =
        JsonObject().apply {
            addProperty("channel_url", channelUrl)
            addProperty("time", time)
        }
}
