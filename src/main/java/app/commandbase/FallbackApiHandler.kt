package app.commandbase

import app.commandtype.MessageEventType

/**
 * The API call that a frame falls back to when the socket cannot carry it: create() sends it and
 * gives the frame the server's answer stands for.
 */
fun interface FallbackApiHandler {
    fun create(): FallbackResult
}

/**
 * A fallback call's answer, as the frame it stands for: the message text it carries, and the
 * receipt (ack) the client sends for an answer that carries none.
 */
abstract class FallbackResult(commandType: MessageEventType, payload: String, fromFallbackApi: Boolean = true) :
    Command(commandType, payload, fromFallbackApi) {
    abstract val message: String?

    abstract fun sendAck()
}
