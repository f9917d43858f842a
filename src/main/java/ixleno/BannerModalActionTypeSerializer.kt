/*
 * Serializes BannerModalActionType as a bare string using case alone. Names are lowercased on
 * write, and uppercased input is matched against names on read.
 */
package ixleno

import com.privomex.serp.api.api.model.restaurantsearch.BannerModalActionType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BannerModalActionTypeSerializer : KSerializer<BannerModalActionType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("BannerModalActionType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BannerModalActionType {
        val value = decoder.decodeString()
        // The constants are scanned linearly on each decode. Input that matches no name in any
        // casing falls back to UNKNOWN, so decoding does not throw on unexpected values.
        return BannerModalActionType.values()
            .find { it.name == value.uppercase() }
            ?: BannerModalActionType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: BannerModalActionType) {
        encoder.encodeString(value.name.lowercase())
    }
}
