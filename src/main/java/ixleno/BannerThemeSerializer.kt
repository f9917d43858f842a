/*
 * Converts BannerTheme to and from a bare string holding the constant name in lowercase, and
 * reading ignores case.
 */
package ixleno

import com.privomex.serp.api.api.model.restaurantsearch.BannerTheme
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BannerThemeSerializer : KSerializer<BannerTheme> {
    /**
     * The getter builds a new primitive string descriptor on each access.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("BannerTheme", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BannerTheme {
        val value = decoder.decodeString()
        // A theme value absent from the enum becomes UNKNOWN, so new values never fail decoding
        // here.
        return BannerTheme.values().find { it.name == value.uppercase() }
            ?: BannerTheme.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: BannerTheme) {
        encoder.encodeString(value.name.lowercase())
    }
}
