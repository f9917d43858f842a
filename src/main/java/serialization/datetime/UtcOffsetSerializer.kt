/*
 * Lets kotlinx.serialization read and write UtcOffset values as plain strings, using the offset's
 * toString form on output and UtcOffset.parse on input.
 */
package serialization.datetime

import kotlinx.datetime.UtcOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UtcOffsetSerializer : KSerializer<UtcOffset> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(serialName = "kotlinx.datetime.UtcOffset", kind = PrimitiveKind.STRING)
    /**
     * If the input is not in a format UtcOffset.parse accepts, parse throws and decoding fails.
     */
    override fun deserialize(decoder: Decoder): UtcOffset = UtcOffset.parse(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: UtcOffset) = encoder.encodeString(value.toString())
}
