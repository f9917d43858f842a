package uikit.serialization

import com.sendbird.uikit.consts.SuggestedRepliesDirection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SuggestedRepliesDirectionSerializer : KSerializer<SuggestedRepliesDirection> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("SuggestedRepliesDirection enum class", PrimitiveKind.STRING)

  /**
   * Unrecognised text is handled by fromValue alone, and this method adds no default or error of
   * its own.
   */
  override fun deserialize(decoder: Decoder): SuggestedRepliesDirection {
    val direction = decoder.decodeString()
    return SuggestedRepliesDirection.fromValue(direction)
  }

  override fun serialize(encoder: Encoder, value: SuggestedRepliesDirection) {
    // Stores the value property rather than the constant's name, keeping encode and decode
    // symmetric through fromValue.
    encoder.encodeString(value.value)
  }
}
