/*
 * Builds a DorleNiaMessageResponse from a Gson JSON object by reading three string fields and
 * choosing the payload type from messageType. Payload parsing is passed back to the supplied
 * context, so the nested object goes through the adapters of the Gson instance running this
 * deserializer.
 */
package com.renvalio.ordersapi.data.remote.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.renvalio.ordersapi.domain.model.DorleNiaDataTypeResponse
import com.renvalio.ordersapi.domain.model.DorleNiaDefaultResponse
import com.renvalio.ordersapi.domain.model.DorleNiaMessageResponse
import com.renvalio.ordersapi.domain.model.DorleNiaStatusUpdatedResponse
import java.lang.reflect.Type

internal class DorleNiaMessageResponseDeserializer :
    JsonDeserializer<DorleNiaMessageResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DorleNiaMessageResponse {
        val jsonObject = json.asJsonObject
        // get returns null for a missing key, so an absent tenant, orderId or messageType makes
        // asString throw here.
        val tenant = jsonObject.get("tenant").asString
        val orderId = jsonObject.get("orderId").asString
        val messageType = jsonObject.get("messageType").asString
        // Only status updates carry a typed payload; every other message type gets the default one.
        val data: DorleNiaDataTypeResponse = if (messageType == "ChatStatusUpdated") {
            // The match is exact and case-sensitive, so any other spelling gets the default
            // payload.
            context.deserialize(
                jsonObject.get("data"),
                DorleNiaStatusUpdatedResponse::class.java
            )
        } else {
            DorleNiaDefaultResponse()
        }
        return DorleNiaMessageResponse(tenant, orderId, messageType, data)
    }
}
