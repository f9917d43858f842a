/*
 * Holds a configuration snapshot made of a creation timestamp and a map of features. createdAt is
 * read from a date-time string with an offset, and features are read from a JSON array one element
 * at a time, so a malformed feature is logged and dropped instead of failing the whole
 * configuration. The feature map can be decoded only through a JSON decoder, and encoding that map
 * throws.
 */
package com.privomex.featuremanagement.core.internal.model

import app.evaluation.ConfigurationListener.ConfigurationEvent
import featurevalues.toFeatureValueType
import java.time.OffsetDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import app.logging.CompositeEventLogger

@Serializable
internal data class Configuration(
    @Serializable(with = OffsetDateTimeSerializer::class)
    val createdAt: OffsetDateTime,
    @Serializable(with = FeatureMapSerializer::class)
    val features: Map<String, Feature>
) {
    companion object {
        /**
         * Fallback configuration with an epoch timestamp and no features.
         */
        val default = Configuration(
            createdAt = OffsetDateTime.parse("1970-01-01T00:00:00Z"),
            features = mapOf()
        )

        object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
            override val descriptor: SerialDescriptor =
                PrimitiveSerialDescriptor("java.time.OffsetDateTime", PrimitiveKind.STRING)

            override fun deserialize(decoder: Decoder): OffsetDateTime =
                OffsetDateTime.parse(decoder.decodeString())

            override fun serialize(encoder: Encoder, value: OffsetDateTime) {
                // Writes the ISO-8601 form that OffsetDateTime.parse reads back in deserialize.
                encoder.encodeString(value.toString())
            }
        }

        object FeatureMapSerializer: KSerializer<Map<String, Feature>> {
            /**
             * The wire shape is a JSON array of features, so the descriptor describes a list even
             * though the decoded result is a map.
             */
            override val descriptor: SerialDescriptor = ListSerializer(Feature.serializer()).descriptor

            // Features that fail to parse are logged and skipped; the first feature per key and value type wins.
            override fun deserialize(decoder: Decoder): Map<String, Feature> {
                // The raw JSON element and the Json instance are needed to decode each entry on
                // its own; any other decoder fails with IllegalStateException.
                val jsonDecoder = decoder as? JsonDecoder ?: error("Can be deserialized only by JSON")
                val features = mutableMapOf<String, Feature>()
                jsonDecoder.decodeJsonElement().jsonArray.forEach { element ->
                    runCatching {
                        jsonDecoder.json.decodeFromJsonElement(Feature.serializer(), element)
                    }.onFailure {
                        CompositeEventLogger.log(
                            ConfigurationEvent.Error("Failed to parse feature Feature. Ignoring.", it)
                        )
                    }.onSuccess {
                        // Entries are keyed by feature key plus value type, so the same key with
                        // two value types keeps both. For example, key "x" with value type T is
                        // stored under "x::T".
                        features.putIfAbsent("${it.key}::${it.valueType.toFeatureValueType()}", it)
                    }
                }
                // Returns a read-only copy of the map that was built up.
                return features.toMap()
            }

            override fun serialize(encoder: Encoder, value: Map<String, Feature>) {
                throw IllegalStateException("Serialisation not supported.")
            }

        }
    }
}
