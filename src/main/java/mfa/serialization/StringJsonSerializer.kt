/*
 * Lets a String property hold raw JSON. On write, the text is parsed and emitted as a nested JSON
 * value instead of a quoted string. On read, the nested value is turned back into compact JSON
 * text.
 */
package mfa.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

internal object StringJsonSerializer: KSerializer<String> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName = "StringJsonSerializer", kind = PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: String
    ) {
        // Malformed JSON throws here, so the value must always be valid JSON text.
        val jsonElement = Json.parseToJsonElement(value)
        encoder.encodeSerializableValue(serializer = JsonElement.serializer(), value = jsonElement)
    }

    override fun deserialize(decoder: Decoder): String {
       // The text is rebuilt from the parsed tree, so any original whitespace is lost.
       return decoder.decodeSerializableValue(deserializer = JsonElement.serializer()).toString()
    }

}
