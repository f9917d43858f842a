package order.messages

import kotlinx.serialization.json.JsonElement
import result.Result
import app.basket5.SubscriptionEvent

/**
 * Contract for handling a specific type of incoming message.
 *
 * The router calls [canHandle] on each registered handler; the first handler that returns `true`
 * is responsible for its own deserialization and status mapping via [handle].
 */
interface MessageHandler {

    /**
     * Returns true if this handler is capable of processing [inner].
     */
    fun canHandle(inner: JsonElement): Boolean

    /**
     * Deserialize [inner] and return the resulting [Result].
     */
    fun handle(inner: JsonElement): Result<Throwable, SubscriptionEvent>
}
