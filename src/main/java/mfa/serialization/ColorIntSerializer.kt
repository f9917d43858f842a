package mfa.serialization

import android.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A colour given as "#RRGGBB" or "#AARRGGBB" text, read as its ARGB int.
 */
internal object ColorIntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(serialName = "ColorIntSerializer", kind = PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Int) {
        encoder.encodeString(String.format("#%08X", value))
    }

    override fun deserialize(decoder: Decoder): Int = Color.parseColor(decoder.decodeString())
}
