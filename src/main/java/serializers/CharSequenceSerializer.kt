/*
 * Stores a single CharSequence directly in a Bundle under the current key of a bundle-backed
 * encoder or decoder. Because the descriptor has no elements, the text is never encoded as a
 * string primitive and other formats are rejected.
 */
package serializers

import bundle.BundleReader
import bundle.BundleWriter
import codec.BundleDecoder
import codec.BundleEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object CharSequenceSerializer : KSerializer<CharSequence> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.CharSequence")

    override fun deserialize(decoder: Decoder): CharSequence {
        // This check lets the bundle and key be read from the decoder, and it throws
        // IllegalArgumentException when the decoder belongs to any other format.
        require(decoder is BundleDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
        return BundleReader(decoder.bundle).getCharSequence(decoder.key)
    }

    override fun serialize(encoder: Encoder, value: CharSequence) {
        // The value goes straight to the encoder's bundle through BundleWriter, under the key that
        // the encoder currently holds.
        require(encoder is BundleEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
        BundleWriter(encoder.bundle).putCharSequence(encoder.key, value)
    }
}
