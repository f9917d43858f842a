/*
 * Lets the actions field accept any JSON value and keeps it as text. Deserialize reads the whole
 * element, and serialize writes the stored text back as a plain string, so an object that comes in
 * goes out as a quoted string.
 */
package ixleno

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * Serializer for actions field that might come as a primitive or as a JSON structure
 */
object ActionsStringSerializer : KSerializer<String> {
    override val descriptor = PrimitiveSerialDescriptor("actions", PrimitiveKind.STRING)

    override fun deserialize(newDecoder: Decoder): String {
        return try {
            // If the decoder is not a JSON decoder, an IllegalStateException is thrown, and the
            // catch below turns it into an empty string.
            val jsonDecoder = newDecoder as? JsonDecoder
                ?: throw IllegalStateException("This serializer can only be used with JSON format")
            // A primitive gives its unquoted content, so 5 or "go" become 5 and go; an object or
            // array becomes its compact JSON text, such as {"a":1}.
            when (val element = jsonDecoder.decodeJsonElement()) {
                is JsonPrimitive -> element.content
                else -> element.toString()
            }
        } catch (e: IllegalStateException) {
            ""
        }
    }

    override fun serialize(newEncoder: Encoder, value: String) {
        newEncoder.encodeString(value)
    }
}
