/*
 * Decodes a JSON primitive into one of three typed value wrappers, so rule values keep an int,
 * boolean or string type instead of Any. The companion serializer inspects the raw JsonElement and
 * picks the serializer of the matching subclass. That subclass serializer then reads the value
 * through the decoder's primitive call. Arrays, objects and primitives of other kinds are rejected
 * with a SerializationException.
 */
package com.privomex.featuremanagement.core.internal.model

import com.privomex.featuremanagement.core.internal.util.isBoolean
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

/**
 * *Equatable* is used instead of less specific *Any* types in context like *Rules* specifying the allowed values of
 * an evaluator
 *
 * Only int, bool, and string Value types are supported
 */
@Serializable(with = Equatable.Serializer::class)
internal sealed class Equatable {
    /**
     * Typed as Any so callers can read any variant the same way; data-class equality still
     * compares both variant and value, so IntegerValue(1) never equals StringValue("1").
     */
    abstract val value: Any

    @Serializable(with = IntegerValue.Serializer::class)
    data class IntegerValue(override val value: Int) : Equatable() {
        companion object Serializer : UnsupportedSerializer<IntegerValue>() {
            /**
             * A getter, so every access builds a fresh descriptor; the INT kind tells the format
             * to expect an integer primitive.
             */
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.privomex.featuremanagement.core.internal.model.Equatable.IntegerValue",
                    PrimitiveKind.INT
                )

            override fun deserialize(decoder: Decoder): IntegerValue {
                return IntegerValue(decoder.decodeInt())
            }
        }
    }

    @Serializable(with = BoolValue.Serializer::class)
    data class BoolValue(override val value: Boolean) : Equatable() {
        companion object Serializer : UnsupportedSerializer<BoolValue>() {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.privomex.featuremanagement.core.internal.model.Equatable.BoolValue",
                    PrimitiveKind.BOOLEAN
                )

            override fun deserialize(decoder: Decoder): BoolValue {
                return BoolValue(decoder.decodeBoolean())
            }
        }
    }

    @Serializable(with = StringValue.Serializer::class)
    data class StringValue(override val value: String) : Equatable() {
        companion object Serializer : UnsupportedSerializer<StringValue>() {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.privomex.featuremanagement.core.internal.model.Equatable.StringValue",
                    PrimitiveKind.STRING
                )

            override fun deserialize(decoder: Decoder): StringValue {
                return StringValue(decoder.decodeString())
            }
        }
    }

    /**
     * This is the serializer named by the class annotation, so any Equatable field in a rule is
     * decoded through this content-based selection.
     */
    companion object Serializer : JsonContentPolymorphicSerializer<Equatable>(Equatable::class) {
        /**
         * Called with the already parsed element, before any subclass serializer runs; only
         * primitives go on to selectSerializer, and anything else throws.
         */
        override fun selectDeserializer(element: JsonElement): KSerializer<out Equatable> {
            return if (element.isJsonPrimitive) {
                selectSerializer(element)
            } else {
                throw SerializationException("Only jsonPrimitive and jsonObject are supported for Equatable found: $element")
            }
        }

        private fun selectSerializer(element: JsonElement): KSerializer<out Equatable> {
            // Order matters: isString is tested first, so a quoted "true" or "5" becomes
            // StringValue rather than BoolValue or IntegerValue; only unquoted content reaches the
            // boolean and integer checks.
            return if (element.jsonPrimitive.isString) {
                StringValue.serializer()
            } else if (element.jsonPrimitive.isBoolean) {
                BoolValue.serializer()
            } else if (element.jsonPrimitive.isInteger) {
                IntegerValue.serializer()
            } else {
                // Unquoted primitives rejected by both isBoolean and isInteger end here.
                throw SerializationException("Only [int, bool, string] json primitives are supported for Equatable found: $element")
            }
        }
    }
}
