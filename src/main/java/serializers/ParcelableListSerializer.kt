/*
 * Stores a Parcelable list in a Bundle under the current key of a bundle-backed encoder or
 * decoder. Elements are never encoded one at a time through kotlinx.serialization, so any other
 * format fails.
 */
package serializers

import android.os.Parcelable
import bundle.BundleReader
import bundle.BundleWriter
import codec.BundleDecoder
import codec.BundleEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object ParcelableListSerializer : KSerializer<List<Parcelable>> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.collections.List<android.os.Parcelable>")

    override fun deserialize(decoder: Decoder): List<Parcelable> {
        // Only a BundleDecoder can supply the bundle and key used below, so every other decoder
        // throws IllegalArgumentException.
        require(decoder is BundleDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
        // The list is read with the base Parcelable as its element class, so its items are typed
        // only as that interface.
        return BundleReader(decoder.bundle).getParcelableList(decoder.key, Parcelable::class)
    }

    override fun serialize(encoder: Encoder, value: List<Parcelable>) {
        // The list goes to BundleWriter whole, keyed by the encoder's current key.
        require(encoder is BundleEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
        BundleWriter(encoder.bundle).putParcelableList(encoder.key, value)
    }
}
