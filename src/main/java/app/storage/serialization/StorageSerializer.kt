/*
 * Converts values to JSON strings and back through one Json instance, which supplies each class's
 * serializer from its serializers module.
 */
package app.storage.serialization

import app.storage.DataSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class StorageSerializer(
    private val json: Json = Json { configureJson() }
) : DataSerializer {

    override fun <T> serialize(data: T, type: Class<T>): String =
        json.encodeToString(type.serializer(json), data)

    override fun <T> deserialize(source: String, type: Class<T>): T? {
        return try {
            json.decodeFromString(type.serializer(json), source)
        } catch (e: Exception) {
            // Any exception becomes null here, whether from malformed text or a failed serializer
            // lookup, so callers cannot tell the two apart.
            null
        }
    }
}

private fun JsonBuilder.configureJson() {
    i(true)
}
