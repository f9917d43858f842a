/*
 * Base for type-specific serializers: subclasses map T to and from a JsonObject, and the shared
 * methods carry that through JsonCodec's masked byte format.
 */
package app.serializer

import com.google.gson.JsonObject

abstract class JsonSerializer<T> {
    fun toBytes(jsonObject: JsonObject): ByteArray {
        return JsonCodec.encodeJson(jsonObject)
    }

    abstract fun toJson(instance: T): JsonObject

    abstract fun fromJson(jsonObject: JsonObject): T?

    fun deserialize(byteArray: ByteArray?, masked: Boolean = true): T? {
        return deserializeToJson(byteArray, masked)?.let {
            fromJson(it)
        }
    }

    fun serialize(instance: T): ByteArray {
        return toBytes(toJson(instance))
    }

    fun deserializeToJson(byteArray: ByteArray?, masked: Boolean = true): JsonObject? {
        return byteArray?.let { JsonCodec.decodeJson(it, masked) }
    }
}
