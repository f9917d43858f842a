package uikit.serialization

import com.sendbird.uikit.consts.ThreadReplySelectType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ThreadReplySelectTypeSerializer : KSerializer<ThreadReplySelectType> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("Thread reply select type enum class", PrimitiveKind.STRING)

  /**
   * Behaviour on unrecognised strings comes from fromValue, because this serializer performs no
   * checks of its own.
   */
  override fun deserialize(decoder: Decoder): ThreadReplySelectType {
    val replySelectType = decoder.decodeString()
    return ThreadReplySelectType.fromValue(replySelectType)
  }

  override fun serialize(encoder: Encoder, value: ThreadReplySelectType) {
    // Uses the value property rather than the enum name, so renaming a constant does not change
    // stored data.
    encoder.encodeString(value.value)
  }
}
