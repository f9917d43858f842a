package app.command

import app.commandbase.WsCommand
import app.commandtype.MessageEventType
import com.google.gson.JsonObject

/**
 * Command for EXIT carrying the URL of the channel to exit.
 */
internal class ChannelExitCommand(private val channelUrl: String) : WsCommand(MessageEventType.EXIT) {
    /**
     * The payload holds only channel_url; no request id is passed to WsCommand.
     */
    public override fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("channel_url", channelUrl)
        }
    }
}
