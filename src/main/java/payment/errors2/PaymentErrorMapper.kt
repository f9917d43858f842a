/*
 * Turns a raw JSON error body into a PaymentError, falling back to an empty PaymentErrorTop when
 * decoding fails.
 */
package payment.errors2

import com.privomex.payments.api.network.model.error.PaymentError
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

class PaymentErrorMapper {

    fun toPaymentError(json: JsonElement): PaymentError {
        return try {
            val jsonObject = json as? JsonObject

            // A body with a "fault" key is decoded from that nested value. Otherwise the whole
            // object is decoded as the fault item, and a non-object body is decoded as an empty
            // object.
            if (jsonObject?.containsKey("fault") == true) {
                val faultJson = jsonObject.get("fault")

                faultJson?.let {
                    Json.decodeFromJsonElement<PaymentError.PaymentErrorFaultItem>(it)
                } ?: PaymentError.PaymentErrorTop(null)
            } else {
                Json.decodeFromJsonElement<PaymentError.PaymentErrorFaultItem>(
                    jsonObject ?: JsonObject(emptyMap())
                )
            }
        } catch (e: SerializationException) {
            PaymentError.PaymentErrorTop(null)
        } catch (e: ClassCastException) {
            PaymentError.PaymentErrorTop(null)
        } catch (e: RuntimeException) {
            PaymentError.PaymentErrorTop(null)
        }
    }
}
