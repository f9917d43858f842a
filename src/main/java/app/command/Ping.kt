package app.command

import app.commandbase.WsCommand
import app.commandtype.MessageEventType
import com.google.gson.JsonObject

/**
 * The PING frame the Pinger sends; it says whether the app is active.
 */
internal class Ping(private val active: Boolean) : WsCommand(MessageEventType.PING) {
    override fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("active", if (active) 1 else 0)
        }
    }
}
