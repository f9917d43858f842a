package com.renvalio.analytics.snowplowtracker.encoding

import kotlinx.serialization.serializer

/**
 * Flattens serializable analytics event data into a map of values keyed by property path.
 */
internal object FirebaseDataEncoder {
    /**
     * Null and Unit (an event without data) both produce an empty map instead of being serialized.
     */
    fun encodeToMap(value: Any?): Map<String, Any> {
        return when (value) {
            null -> emptyMap()
            is Unit -> emptyMap()
            else -> FirebaseEncoder().apply { encodeSerializableValue(serializer(value.javaClass), value) }.result
        }
    }
}
