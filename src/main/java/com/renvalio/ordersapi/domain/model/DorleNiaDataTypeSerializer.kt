package com.renvalio.ordersapi.domain.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

/**
 * Picks the concrete type from which JSON keys are present.
 */
object DorleNiaDataTypeSerializer : JsonContentPolymorphicSerializer<DorleNiaDataTypeResponse>(DorleNiaDataTypeResponse::class) {
    // A payload carrying both chat fields is a status update; anything else falls back to the default type
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<DorleNiaDataTypeResponse> {
        // Throws if the element is not a JSON object, such as an array or null.
        val obj = element.jsonObject

        // Only key presence is checked; values, even null, are not inspected.
        return if ("chatId" in obj && "chatAvailable" in obj) {
            DorleNiaStatusUpdatedResponse.serializer()
        } else {
            DorleNiaDefaultResponse.serializer()
        }
    }
}
