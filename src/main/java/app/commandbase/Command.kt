package app.commandbase

import app.commandtype.MessageEventType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.android.auth.internal.utils.getStringOrNull

/**
 * A frame of the chat SDK's websocket: its type and its payload text (a received frame's JSON, or
 * the JSON a frame to send is written as); fromFallbackApi marks one that came by the REST fallback.
 * Frames go through the session's EventDispatcher beside the connection commands, as statemachine.Command.
 */
open class Command(
    val commandType: MessageEventType,
    open val payload: String,
    val fromFallbackApi: Boolean = false,
) : statemachine.Command {
    /** The payload as a JSON object (empty when it is not one). */
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(payload).asJsonObject }.getOrElse { JsonObject() }
    }

    /** The event's unique_id, which DedupRegistry matches against the keys its requests recorded. */
    fun uniqueId(): String? = json.getStringOrNull("unique_id")
}

/**
 * A frame the SDK sends: its payload is the JSON its toJson() gives.
 */
abstract class WsCommand(commandType: MessageEventType) : Command(commandType, "") {
    abstract fun toJson(): JsonObject

    override val payload: String get() = toJson().toString()
}
