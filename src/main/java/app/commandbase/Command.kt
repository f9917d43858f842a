package app.commandbase

import app.api.DedupKey
import app.commandtype.MessageEventType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.android.auth.internal.utils.getStringOrNull
import java.util.concurrent.atomic.AtomicLong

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

    /**
     * The receipt the client tells its listener for an event the server gave a unique id (by that
     * id and the frame's type), duplicates included; null for a frame without one.
     */
    open val ackInfo: AckInfo? get() = uniqueId()?.let { AckInfo(DedupKey(it, commandType)) }

    /** Frames of the connection itself (login, ping) are still handled while the app is in the background. */
    open val isBackgroundAllowed: Boolean get() = commandType == MessageEventType.LOGI || commandType == MessageEventType.PING

    /** The request id the frame answers (its req_id), if it has one. */
    open val requestId: String?
        get() = assignedRequestId ?: json.getStringOrNull("req_id")?.takeIf { it.isNotEmpty() }

    private var assignedRequestId: String? = null

    /** Whether the frame leaves its channel in use (a channel event frame says no for a deletion). */
    open fun isChannelActive(): Boolean = true

    /** A received frame about one channel (its channel_url), whose channel is looked up before it is handled. */
    open val isChannelCommand: Boolean
        get() = commandType in setOf(
            MessageEventType.MESG, MessageEventType.FILE, MessageEventType.BRDM, MessageEventType.ADMM,
            MessageEventType.MEDI, MessageEventType.FEDI, MessageEventType.AEDI, MessageEventType.DELM,
            MessageEventType.READ, MessageEventType.DLVR, MessageEventType.MRCT, MessageEventType.MTHD,
            MessageEventType.SYEV, MessageEventType.PEDI, MessageEventType.VOTE,
        )

    /** Gives a frame that came without a request id one, in the form request ids have (a clock time). */
    fun ensureRequestId() {
        if (requestId == null) assignedRequestId = WsCommand.nextRequestId()
    }
}

/**
 * A frame the SDK sends: its payload is the JSON its toJson() gives.
 */
abstract class WsCommand(commandType: MessageEventType) : Command(commandType, "") {
    abstract fun toJson(): JsonObject

    // A frame that waits for the server's answer carries its request id (req_id), which the answer gives back.
    override val payload: String get() = toJson().apply { if (isAckable && !has("req_id")) addProperty("req_id", requestId) }.toString()

    // The id the server's answer carries back: the time the frame was made, as AckDispatcher reads it.
    override val requestId: String = nextRequestId()

    // The frame as sent, named in the error of a request that got no answer.
    val rawRequest: String get() = payload

    // The frame waits for the server's answer (its ack) when its type has one.
    open val isAckable: Boolean get() = true

    // The frame is sent only while a session is open.
    open val requiresSession: Boolean get() = true

    // The API call that carries the frame when the socket cannot (none by default).
    open fun getFallbackApiHandler(): FallbackApiHandler? = null

    // A request still waiting for its answer fails when the socket closes.
    open val cancelOnSocketDisconnection: Boolean get() = true

    companion object {
        private val lastRequestId = AtomicLong()

        // The clock time in milliseconds, one more than the last id when two frames share a millisecond.
        fun nextRequestId(): String = lastRequestId.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) }.toString()
    }
}

/** A received event's receipt (see Command.ackInfo), handed to the connection's command listener. */
class AckInfo(val dedupKey: DedupKey) : statemachine.Command
