/*
 * Decodes a JSON primitive into a sealed Comparable value that holds either a version-number
 * string or an integer. Decoding is driven by the companion serializer, which looks at the JSON
 * content first and then hands the element to the matching subclass serializer. Non-primitive
 * elements, and primitives that are neither strings nor integers, are rejected with
 * SerializationException. Each subclass serializer extends UnsupportedSerializer and overrides
 * only deserialize and descriptor.
 */
package com.privomex.featuremanagement.core.internal.model

import com.privomex.featuremanagement.core.internal.util.isInteger
import com.privomex.featuremanagement.core.internal.util.isJsonPrimitive
import featurevalues.UnsupportedSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = Comparable.Serializer::class)
internal sealed class Comparable {
    abstract val value: Any

    @Serializable(with = VersionNumberValue.Serializer::class)
    data class VersionNumberValue(override val value: String) : Comparable() {
        companion object Serializer : UnsupportedSerializer<Comparable.VersionNumberValue>() {
            /**
             * Reads the raw string as is; no version format is checked here.
             */
            override fun deserialize(decoder: Decoder): VersionNumberValue {
                return VersionNumberValue(decoder.decodeString())
            }

            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.privomex.featuremanagement.core.internal.model.FeatureValue.VersionNumberValue",
                    PrimitiveKind.STRING
                )
        }
    }

    @Serializable(with = IntegerValue.Serializer::class)
    data class IntegerValue(override val value: Int) : Comparable() {
        companion object Serializer : UnsupportedSerializer<Comparable.IntegerValue>() {
            override fun deserialize(decoder: Decoder): IntegerValue {
                return IntegerValue(decoder.decodeInt())
            }

            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.privomex.featuremanagement.core.internal.model.Comparable.IntegerValue",
                    PrimitiveKind.INT
                )
        }
    }

    /**
     * Picks the subclass serializer from the parsed JsonElement, so the choice depends on the JSON
     * value and not on any type field.
     */
    companion object Serializer : JsonContentPolymorphicSerializer<Comparable>(Comparable::class) {
        override fun selectDeserializer(element: JsonElement): KSerializer<out Comparable> {
            // Objects, arrays and other non-primitive elements fail here, before any subclass is
            // tried.
            return if (element.isJsonPrimitive) {
                chooseSerializer(element)
            } else {
                throw SerializationException("Only [String, Int] are support for type Comparable found: $element")
            }
        }

        /**
         * The string test runs before the integer test, so a quoted "42" becomes
         * VersionNumberValue("42") and only an unquoted 42 becomes IntegerValue(42).
         */
        private fun chooseSerializer(element: JsonElement): KSerializer<out Comparable> {
            return when {
                element.jsonPrimitive.isString -> {
                    VersionNumberValue.serializer()
                }
                element.jsonPrimitive.isInteger -> {
                    IntegerValue.serializer()
                }
                else -> {
                    // This branch is reached by primitives such as booleans, or numbers that
                    // isInteger rejects.
                    throw SerializationException("Only [int, string] json primitives are supported for Comparable found: $element")
                }
            }
        }
    }
}
