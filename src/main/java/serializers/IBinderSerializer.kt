/*
 * Lets an IBinder field travel through kotlinx.serialization by storing it directly in a Bundle,
 * under the current key of a bundle-backed encoder or decoder. A binder has no serial form, so
 * only the bundle codecs can carry it.
 */
package serializers

import android.os.IBinder
import bundle.BundleReader
import bundle.BundleWriter
import codec.BundleDecoder
import codec.BundleEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object IBinderSerializer : KSerializer<IBinder> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("android.os.IBinder")

    override fun deserialize(decoder: Decoder): IBinder {
        // A decoder of another format cannot supply a bundle, so it is refused here with
        // IllegalArgumentException.
        require(decoder is BundleDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
        return BundleReader(decoder.bundle).getBinder(decoder.key)
    }

    override fun serialize(encoder: Encoder, value: IBinder) {
        // The binder object is handed to BundleWriter as it is, keyed by the encoder's current
        // key.
        require(encoder is BundleEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
        BundleWriter(encoder.bundle).putBinder(encoder.key, value)
    }
}
