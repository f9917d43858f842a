package uikit.serialization

import com.sendbird.uikit.consts.SuggestedRepliesFor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SuggestedRepliesForSerializer : KSerializer<SuggestedRepliesFor> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("SuggestedRepliesFor enum class", PrimitiveKind.STRING)

  /**
   * Decoding delegates to fromValue, so it alone decides what happens on unknown or differently
   * cased text.
   */
  override fun deserialize(decoder: Decoder): SuggestedRepliesFor {
    val suggestedFor = decoder.decodeString()
    return SuggestedRepliesFor.fromValue(suggestedFor)
  }

  override fun serialize(encoder: Encoder, value: SuggestedRepliesFor) {
    // Encodes the value property, which is the same string fromValue expects when decoding.
    encoder.encodeString(value.value)
  }
}
