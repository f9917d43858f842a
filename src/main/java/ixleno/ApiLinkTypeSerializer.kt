/*
 * Maps ApiLinkType to and from a bare string by case alone. Names are written lowercased, and
 * input is read by uppercasing it and searching the constants.
 */
package ixleno

import com.privomex.serp.api.api.model.restaurantsearch.ApiLinkType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ApiLinkTypeSerializer : KSerializer<ApiLinkType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ApiLinkType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ApiLinkType {
        val value = decoder.decodeString()
        // Any value with no matching constant decodes to OTHER_LINK_TYPE, so unexpected values do
        // not make this decode fail.
        return ApiLinkType.values().find { it.name == value.uppercase() }
            ?: ApiLinkType.OTHER_LINK_TYPE
    }

    override fun serialize(encoder: Encoder, value: ApiLinkType) {
        encoder.encodeString(value.name.lowercase())
    }
}
