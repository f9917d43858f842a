/*
 * Converts stored values to and from JSON strings by finding a kotlinx serializer for the given
 * Java class in the Json instance's serializers module. Decoding failures are logged and returned
 * as null, while encoding errors reach the caller.
 */
package analytics.storage

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import serializer.StorageSerializer
import zendesk.logger.Logger

class AnalyticsStorageSerializer(
    private val json: Json
) : StorageSerializer {

    @Suppress("UNCHECKED_CAST")
    private fun <T> serializerFor(
        type: Class<T>,
        json: Json
    ): KSerializer<T> =
        // the serializer looked up for type is the serializer of T
        json.serializersModule.serializer(type) as KSerializer<T>

    override fun <T : Any> deserialize(source: String, type: Class<T>): T? {
        return try {
            json.decodeFromString(serializerFor(type, json), source)
        } catch (ex: Exception) {
            Logger.d(LOG_TAG, ex.message)
            // Null lets callers treat unreadable or mismatched stored text as absent.
            return null
        }
    }

    override fun <T> serialize(data: T, type: Class<T>): String {
        return json.encodeToString(serializerFor(type, json), data)
    }

    companion object {
        private const val LOG_TAG = "AnalyticsStorageSerializer"
    }
}
