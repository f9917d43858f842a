package com.garsatia.core.util.serializaers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * The device-fingerprint SDK's serializer for an event's properties: a JSON object whose values
 * are numbers, booleans, text or null; other values are written as their text.
 */
object StringMapSerializer : KSerializer<LinkedHashMap<String, Any?>> {
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun serialize(encoder: Encoder, value: LinkedHashMap<String, Any?>) {
        val json = encoder as JsonEncoder
        json.encodeJsonElement(JsonObject(value.mapValues { (_, v) -> toElement(v) }))
    }

    override fun deserialize(decoder: Decoder): LinkedHashMap<String, Any?> {
        val json = decoder as JsonDecoder
        val element = json.decodeJsonElement() as? JsonObject ?: return LinkedHashMap()
        return element.mapValuesTo(LinkedHashMap()) { (_, v) -> fromElement(v) }
    }

    private fun toElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    }

    private fun fromElement(element: JsonElement): Any? = when {
        element is JsonNull -> null
        element is JsonPrimitive && element.isString -> element.content
        element is JsonPrimitive -> element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull ?: element.content
        else -> element.toString()
    }
}
