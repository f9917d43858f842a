/*
 * Turns a courier chat JSON message into a received-message subscription event. canHandle looks
 * only at the messageType field, so the router can choose this handler before any decoding. handle
 * then decodes, rejects types the response model does not know, and maps the response.
 */
package order.messages

import app.basket5.ChatEventNames
import app.basket5.SubscriptionEvent
import app.logging3.CrashLogger
import com.renvalio.ordersapi.domain.model.DorleNiaMessageResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import order.tracking.DorleNiaMessageMapper
import result.Result
import result.error
import result.onError
import result.success

class DorleNiaMessageHandler(
    private val json: Json,
    private val dorleNiaMapper: DorleNiaMessageMapper,
    private val crashLogger: CrashLogger,
) : MessageHandler {

    override fun canHandle(inner: JsonElement): Boolean {
        if (inner !is JsonObject) return false
        // A missing messageType gives null, which is not in the chat event names, so the handler
        // declines the message.
        return inner.jsonObject["messageType"]?.jsonPrimitive?.content in ChatEventNames.eventNames
    }

    override fun handle(inner: JsonElement): Result<Throwable, SubscriptionEvent> = try {
        val response: DorleNiaMessageResponse = json.decodeFromJsonElement<DorleNiaMessageResponse>(inner)
        // Passing canHandle is not enough: a name in the event list can still be unknown to the
        // decoded model, and the check throws for it.
        check(response.isKnownMessageType) { "Unsupported courier chat message type: ${response.messageType}" }
        success(SubscriptionEvent.OnMessageReceived(dorleNiaMapper.map(response)))
    } catch (e: Throwable) {
        // Catching Throwable turns decoding, check and mapping failures into an error result,
        // which onError then logs as handled instead of rethrowing.
        error(e)
    }.onError { crashLogger.logHandledException(it) }
}
