/*
 * Converts a value to a string-keyed map with MapEncoder; null and Unit give an empty map.
 */
package app.snowplow

import kotlinx.serialization.serializer

object PayloadMapper {
    fun toPayloadMap(value: Any?): Map<String, Any> = when (value) {
        null -> emptyMap()
        is Unit -> emptyMap()
        else -> MapEncoder().apply {
            encodeSerializableValue(serializer(value.javaClass), value)
        }.result
    }
}
