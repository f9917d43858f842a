package order.messages

import app.jsonparsing.RawJsonParser
import app.realtime2.AwsMqttLogger
import app.basket5.SubscriptionEvent
import result.Result
import result.error

/**
 * Parses an incoming message and delegates to the first [MessageHandler] that can handle it.
 *
 * @param envelopeParser Parses the raw string into a JSON element.
 * @param handlers All registered [MessageHandler]s.
 */
class MessageRouter(
    private val envelopeParser: RawJsonParser,
    private val handlers: Set<MessageHandler>,
    val logger: AwsMqttLogger,
) {
    fun route(raw: String, orderId: String?): Result<Throwable?, SubscriptionEvent> {
        // Logged before parsing, so malformed payloads are still recorded.
        logger.logMessageReceived(raw, orderId)
        return when (val envelope = envelopeParser.parse(raw)) {
            is Result.Error -> error(envelope.value)
            is Result.Success -> {
                val inner = envelope.value
                // If several handlers match, the set's iteration order decides the winner; no
                // match gives an error with a null value.
                handlers.firstOrNull { it.canHandle(inner) }?.handle(inner) ?: error(null)
            }
        }
    }
}
