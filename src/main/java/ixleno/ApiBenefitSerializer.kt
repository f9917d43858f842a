/*
 * Encodes ApiBenefit as a bare string. Decoding falls back to UNKNOWN instead of failing on values
 * the enum does not contain.
 */
package ixleno

import com.privomex.serp.api.api.model.restaurantsearch.ApiBenefit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ApiBenefitSerializer : KSerializer<ApiBenefit> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ApiBenefit", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ApiBenefit {
        val value = decoder.decodeString()
        // The input goes through toSnakeCase and then uppercase, and a linear search compares the
        // result with each constant name. Input matching no name yields UNKNOWN.
        return ApiBenefit.values().find { it.name == value.toSnakeCase().uppercase() }
            ?: ApiBenefit.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: ApiBenefit) {
        encoder.encodeString(value.name.normalizeName())
    }
}
