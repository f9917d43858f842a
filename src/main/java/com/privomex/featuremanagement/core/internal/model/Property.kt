/*
 * Wraps one property name and, through its companion serializer, encodes it as a bare string
 * instead of an object, so the input "x" decodes to Property("x") and encodes back to "x".
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = Property.Serializer::class)
data class Property(
    val property: String,
) {

    companion object Serializer : KSerializer<Property> {

        /**
         * The getter builds a new STRING primitive descriptor on every access, so formats treat
         * Property as a plain string.
         */
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor(
                "com.privomex.featuremanagement.core.internal.model.Property",
                PrimitiveKind.STRING
            )

        override fun deserialize(decoder: Decoder): Property {
            return Property(decoder.decodeString())
        }

        override fun serialize(encoder: Encoder, value: Property) {
            encoder.encodeString(value.property)
        }
    }
}
