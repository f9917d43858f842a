/*
 * Serializes BannerActionTargetType as a bare string. Names are written through normalizeName, and
 * input is read through toSnakeCase and then uppercase.
 */
package ixleno

import com.privomex.serp.api.api.model.restaurantsearch.BannerActionTargetType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BannerActionTargetTypeSerializer : KSerializer<BannerActionTargetType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("BannerActionTargetType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BannerActionTargetType {
        val value = decoder.decodeString()
        // A value decodes only if its snake-cased, uppercased form equals a constant name exactly.
        // Everything else becomes UNKNOWN, so a read-back works only while toSnakeCase reverses
        // normalizeName.
        return BannerActionTargetType.values()
            .find { it.name == value.toSnakeCase().uppercase() }
            ?: BannerActionTargetType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: BannerActionTargetType) {
        encoder.encodeString(value.name.normalizeName())
    }
}
