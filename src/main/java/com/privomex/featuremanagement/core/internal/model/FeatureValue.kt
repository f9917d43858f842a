/*
 * Models a feature value as a tree of booleans, integers, strings and string-keyed maps, decoded
 * from JSON. The outer companion serializer looks at each JSON element's shape and hands it to the
 * matching subtype's companion serializer. For JSON objects, that serializer decodes a map whose
 * values go back through the outer serializer, so nesting can go to any depth. Each subtype's
 * serializer extends UnsupportedSerializer and defines only its descriptor and deserialize.
 */
package com.privomex.featuremanagement.core.internal.model

import com.privomex.featuremanagement.core.internal.util.isBoolean
import com.privomex.featuremanagement.core.internal.util.isInteger
import com.privomex.featuremanagement.core.internal.util.isJsonObject
import com.privomex.featuremanagement.core.internal.util.isJsonPrimitive
import com.privomex.featuremanagement.core.internal.util.validateComposite
import featurevalues.UnsupportedSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

/**
 * Because of this serializer, a FeatureValue anywhere, including map values inside CompositeValue,
 * is decoded by its JSON shape rather than by a type field.
 */
@Serializable(with = FeatureValue.Serializer::class)
sealed class FeatureValue {

    /**
     * Each subtype narrows this to Boolean, Int, String or Map<String, FeatureValue>.
     */
    abstract val value: Any

    @Serializable(with = BoolValue.Serializer::class)
    data class BoolValue(override val value: Boolean) : FeatureValue() {

        companion object Serializer : UnsupportedSerializer<BoolValue>() {
            /**
             * The getter builds a new descriptor on each access, with a fully qualified serial
             * name that sets it apart from the other primitive descriptors.
             */
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.privomex.featuremanagement.core.internal.model.FeatureValue.BoolValue",
                    PrimitiveKind.BOOLEAN
                )

            override fun deserialize(decoder: Decoder): BoolValue = BoolValue(
                value = decoder.decodeBoolean()
            )
        }
    }

    @Serializable(with = IntegerValue.Serializer::class)
    data class IntegerValue(override val value: Int) : FeatureValue() {

        companion object Serializer : UnsupportedSerializer<IntegerValue>() {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.privomex.featuremanagement.core.internal.model.FeatureValue.IntegerValue",
                    PrimitiveKind.INT
                )

            /**
             * decodeInt fails for integers outside the Int range, such as 3000000000, so such
             * values are rejected rather than widened.
             */
            override fun deserialize(decoder: Decoder): IntegerValue = IntegerValue(
                value = decoder.decodeInt()
            )
        }
    }

    @Serializable(with = StringValue.Serializer::class)
    data class StringValue(override val value: String) : FeatureValue() {

        companion object Serializer : UnsupportedSerializer<StringValue>() {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(
                    "com.privomex.featuremanagement.core.internal.model.FeatureValue.StringValue",
                    PrimitiveKind.STRING
                )

            /**
             * When the outer selector picks this serializer, the element is a quoted JSON string,
             * so "on" becomes StringValue("on").
             */
            override fun deserialize(decoder: Decoder): StringValue = StringValue(
                value = decoder.decodeString()
            )
        }
    }

    @Serializable(with = CompositeValue.Serializer::class)
    data class CompositeValue(
        override val value: Map<String, FeatureValue>
    ) : FeatureValue() {
        companion object Serializer : UnsupportedSerializer<CompositeValue>() {
            override val descriptor: SerialDescriptor
                get() = MapSerializer(String.serializer(), FeatureValue.serializer()).descriptor

            /**
             * Each map value recurses through the outer selector before validateComposite runs;
             * for example, {"a":1,"b":{"c":"x"}} gives CompositeValue(a=IntegerValue(1),
             * b=CompositeValue(c=StringValue("x"))).
             */
            override fun deserialize(decoder: Decoder): CompositeValue =
                decoder.decodeSerializableValue(MapSerializer(String.serializer(), FeatureValue.serializer()))
                    .validateComposite()
                    .let { CompositeValue(it) }
        }
    }

    /**
     * Picks a subtype serializer from the JSON tree alone, so the input needs no class
     * discriminator field.
     */
    companion object Serializer : JsonContentPolymorphicSerializer<FeatureValue>(FeatureValue::class) {

        /**
         * Primitives are split further by primitiveSerializer, objects become CompositeValue, and
         * any other element throws a SerializationException that names it.
         */
        override fun selectDeserializer(element: JsonElement): KSerializer<out FeatureValue> {
            return when {
                element.isJsonPrimitive -> primitiveSerializer(element)
                element.isJsonObject -> CompositeValue.Serializer.serializer()
                else -> throw SerializationException(
                    "Only jsonPrimitive and jsonObject are supported for FeatureValue found: $element"
                )
            }
        }

        /**
         * The string check must come first: a quoted "true" or "42" stays a StringValue, while
         * unquoted true and 42 become BoolValue and IntegerValue.
         */
        private fun primitiveSerializer(element: JsonElement): KSerializer<out FeatureValue> = when {
            element.jsonPrimitive.isString -> StringValue.serializer()
            element.jsonPrimitive.isBoolean -> BoolValue.serializer()
            element.jsonPrimitive.isInteger -> IntegerValue.serializer()
            else -> throw SerializationException(
                "Only [int, bool, string] json primitives are supported for FeatureValue found: $element"
            )
        }
    }
}
