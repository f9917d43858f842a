/*
 * Maps LayoutType entries to CamelCase strings and back, in the same way as the DealOfferType
 * mapping but with OTHER as the fallback.
 */
package ixleno

import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for LayoutType
 */
object LayoutTypeSerializer : KSerializer<LayoutType> {
    override fun serialize(newEncoder: Encoder, value: LayoutType) {
        // OTHER becomes other, then Other, and no underscores are left to remove.
        newEncoder.encodeString(value.name.normalizeName())
    }

    override fun deserialize(newDecoder: Decoder): LayoutType {
        // Other has its only capital at index 0, so it gains no underscore and becomes OTHER.
        // Unknown text such as Grid3 becomes GRID3, and if no entry matches it falls back to
        // OTHER.
        val value = newDecoder.decodeString().toSnakeCase().uppercase()
        return LayoutType.entries.find { it.name == value } 
            ?: LayoutType.OTHER
    }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ApiLayoutType", PrimitiveKind.STRING)
}
