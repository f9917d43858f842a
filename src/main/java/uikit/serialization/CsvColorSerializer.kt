package uikit.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ui.style.ThemeColor

internal object CsvColorSerializer : KSerializer<ThemeColor> {
  /**
   * Declared as a primitive string, so a color nests as a plain text value.
   */
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("CSVColor class", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): ThemeColor {
    val csvString = decoder.decodeString()
    // Round trips only if ThemeColor(String) parses what toCsvString writes.
    return ThemeColor(csvString)
  }

  override fun serialize(encoder: Encoder, value: ThemeColor) {
    encoder.encodeString(value.toCsvString())
  }
}
