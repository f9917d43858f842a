package app.command

import app.commandbase.WsCommand
import app.commandtype.MessageEventType
import com.google.gson.JsonObject

/**
 * Command for ENTR carrying the URL of the channel to enter.
 */
internal class ChannelEnterCommand(private val channelUrl: String) : WsCommand(MessageEventType.ENTR) {
    /**
     * The payload holds only channel_url; no request id is passed to WsCommand.
     */
    public override fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("channel_url", channelUrl)
        }
    }
}
