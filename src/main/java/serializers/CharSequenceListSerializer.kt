/*
 * Stores a CharSequence list whole in a Bundle under the current key of a bundle-backed encoder or
 * decoder. Elements are never encoded one by one, so this serializer works only with the bundle
 * codecs.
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

public object CharSequenceListSerializer : KSerializer<List<CharSequence>> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.collections.List<kotlin.CharSequence>")

    override fun deserialize(decoder: Decoder): List<CharSequence> {
        // Any decoder that is not a BundleDecoder throws IllegalArgumentException before the
        // bundle is read, with a message built from the serial name.
        require(decoder is BundleDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
        return BundleReader(decoder.bundle).getCharSequenceList(decoder.key)
    }

    override fun serialize(encoder: Encoder, value: List<CharSequence>) {
        // The bundle and key come from the encoder itself, so the caller must have positioned it
        // on a key before serialize runs.
        require(encoder is BundleEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
        BundleWriter(encoder.bundle).putCharSequenceList(encoder.key, value)
    }
}
