/*
 * Turns an order status JSON message into a received-message subscription event. canHandle matches
 * messageType against the order event names without decoding, so the router can pick this handler.
 * handle decodes the whole message, rejects unsupported types and maps the response.
 */
package order.messages

import app.basket5.OrderEventNames
import app.basket5.SubscriptionEvent
import app.logging3.CrashLogger
import com.renvalio.ordersapi.domain.model.OrderMessageResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import order.tracking.OrderMessageMapper
import result.Result
import result.error
import result.onError
import result.success

class OrderMessageHandler(
    private val json: Json,
    private val orderMessageMapper: OrderMessageMapper,
    private val crashLogger: CrashLogger,
) : MessageHandler {

    override fun canHandle(inner: JsonElement): Boolean {
        if (inner !is JsonObject) return false
        // When messageType is absent the lookup yields null, which is never in the name set, so
        // false is returned.
        return inner.jsonObject["messageType"]?.jsonPrimitive?.content in OrderEventNames.eventNames
    }

    override fun handle(inner: JsonElement): Result<Throwable, SubscriptionEvent> = try {
        val response: OrderMessageResponse = json.decodeFromJsonElement<OrderMessageResponse>(inner)
        // A type can be listed in the order event names yet unsupported by the response, and this
        // check throws so that case ends as an error.
        check(response.isSupportedMessageType()) { "Unsupported order message type: ${response.messageType}" }
        success(SubscriptionEvent.OnMessageReceived(orderMessageMapper.map(response)))
    } catch (e: Throwable) {
        // Any failure, including the check above, becomes an error result that is logged as a
        // handled exception and not thrown.
        error(e)
    }.onError { crashLogger.logHandledException(it) }
}
