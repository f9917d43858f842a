/*
 * Decodes subscription messages whose "_type" field is "DriverLocation" into
 * DriverLocationResponse and wraps each as a received-message event. Callers check canHandle
 * before calling handle. handle does not throw: any decode failure becomes an error result, which
 * is also sent to the crash logger.
 */
package ordertracking

import androidx.compose.runtime.internal.StabilityInferred
import app.basket5.SubscriptionEvent
import app.logging3.CrashLogger
import app.logging3.DebugLog
import com.renvalio.orders.data.remote.ordertracking.model.DriverLocationResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import order.messages.MessageHandler
import result.Result as Result2
import result.error
import result.onError
import result.success

@StabilityInferred(parameters = 0)
public class DriverLocationMessageHandler(
    private val json: Json,
    private val crashLogger: CrashLogger,
) : MessageHandler {
    /**
     * Non-object elements return false before the field lookup, and a missing "_type" gives false
     * through the safe calls.
     */
    override fun canHandle(inner: JsonElement): Boolean =
        inner is JsonObject && inner.jsonObject["_type"]?.jsonPrimitive?.content == "DriverLocation"

    override fun handle(inner: JsonElement): Result2<Throwable, SubscriptionEvent> {
        val result: Result2<Throwable, SubscriptionEvent> =
            try {
                val response: DriverLocationResponse = json.decodeFromJsonElement(inner)

                // A null delivery location is only logged as a debug event, and the message still
                // succeeds.
                if (response.getDeliveryLocation() == null) {
                    DebugLog.logEvent(
                        tag = "DriverLocationMessageHandler",
                        message = "DriverLocationResponse.orderLocation is null",
                    )
                }

                success(SubscriptionEvent.OnMessageReceived(response))
            } catch (e: Throwable) {
                error(e)
            }
        // Error results are reported as handled exceptions and then returned unchanged.
        return result.onError { crashLogger.logHandledException(it) }
    }

    private companion object
}
