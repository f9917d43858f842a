/*
 * Picks the concrete SyroBexRequestValue type for incoming JSON by checking which keys the object
 * contains, before any field is decoded.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object SyroBexRequestValueSerializer : JsonContentPolymorphicSerializer<SyroBexRequestValue>(SyroBexRequestValue::class) {

    @Suppress("ThrowsCount")
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SyroBexRequestValue> {
        // Checks run in order, so an object holding both customer and fulfilment decodes as
        // SyroBexRequestCustomer, and one holding neither throws SerializationException.
        return when {
            // A non-object element fails inside jsonObject before any key is checked.
            element.jsonObject.containsKey("customer") -> SyroBexRequestCustomer.serializer()
            element.jsonObject.containsKey("fulfilment") -> SyroBexRequestFulfilment.serializer()
            else -> throw SerializationException("SyroBexRequestValue - Unable to determine deserializer")
        }
    }
}
