package uikit.serialization

import app.messageform.ReplyType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ReplyTypeSerializer : KSerializer<ReplyType> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("ReplyType enum class", PrimitiveKind.STRING)

  /**
   * Any fallback or error for unknown input comes from fromValue, not from this serializer.
   */
  override fun deserialize(decoder: Decoder): ReplyType {
    val replyType = decoder.decodeString()
    return ReplyType.fromValue(replyType)
  }

  override fun serialize(encoder: Encoder, value: ReplyType) {
    // Writes the value property, not the enum name, so the stored text is what fromValue reads
    // back.
    encoder.encodeString(value.value)
  }
}
