/*
 * Bridges kotlinx.serialization to Bundle storage for CharSequence arrays. Each value is stored
 * whole in the bundle of a bundle-backed encoder or decoder, under that codec's current key, and
 * is not broken into separate elements.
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

public object CharSequenceArraySerializer : KSerializer<Array<CharSequence>> {
    /**
     * The serial name only labels the type and feeds the error messages, because the descriptor
     * declares no elements.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Array<kotlin.CharSequence>")

    override fun deserialize(decoder: Decoder): Array<CharSequence> {
        // Only a bundle-backed decoder carries a bundle and a key, so any other decoder fails here
        // with IllegalArgumentException.
        require(decoder is BundleDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
        return BundleReader(decoder.bundle).getCharSequenceArray(decoder.key)
    }

    override fun serialize(encoder: Encoder, value: Array<CharSequence>) {
        // The same rule holds for encoders: a JSON or other non-bundle format cannot use this
        // serializer.
        require(encoder is BundleEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
        BundleWriter(encoder.bundle).putCharSequenceArray(encoder.key, value)
    }
}
