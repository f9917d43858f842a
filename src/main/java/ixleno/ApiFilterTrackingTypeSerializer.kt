/*
 * Encodes ApiFilterTrackingType as a bare string. Writing lowercases the constant name and reading
 * uppercases the input, so matching ignores case.
 */
package ixleno

import com.privomex.serp.api.api.model.restaurantsearch.ApiFilterTrackingType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ApiFilterTrackingTypeSerializer : KSerializer<ApiFilterTrackingType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ApiFilterTrackingType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ApiFilterTrackingType {
        val value = decoder.decodeString()
        // A value the enum lacks becomes OTHER rather than throwing. For example, a constant named
        // FOO is written as "foo" and read back from either "foo" or "Foo".
        return ApiFilterTrackingType.values().find { it.name == value.uppercase() }
            ?: ApiFilterTrackingType.OTHER
    }

    override fun serialize(encoder: Encoder, value: ApiFilterTrackingType) {
        encoder.encodeString(value.name.lowercase())
    }
}
