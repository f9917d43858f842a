/*
 * Maps DealOfferType entries to CamelCase strings and back, using normalizeName to write and
 * toSnakeCase plus uppercase to read.
 */
package ixleno

import com.privomex.serp.api.api.model.restaurantsearch.DealOfferType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for DealOfferType
 */
object DealOfferTypeSerializer : KSerializer<DealOfferType> {
    override fun serialize(newEncoder: Encoder, value: DealOfferType) {
        // The name is lowercased, then each character after an underscore is upper-cased, then the
        // underscores are removed: OTHER_LAYOUT becomes other_layout, then Other_Layout, then
        // OtherLayout.
        newEncoder.encodeString(value.name.normalizeName())
    }

    override fun deserialize(newDecoder: Decoder): DealOfferType {
        // An underscore goes before every uppercase letter except the first: OtherLayout or
        // otherLayout becomes OTHER_LAYOUT. Text with no match falls back to OTHER_LAYOUT.
        val value = newDecoder.decodeString().toSnakeCase().uppercase()
        return DealOfferType.entries.find { it.name == value } 
            ?: DealOfferType.OTHER_LAYOUT
    }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DealOfferType", PrimitiveKind.STRING)
}
