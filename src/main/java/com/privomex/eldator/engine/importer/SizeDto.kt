/*
 * Converts a width/height pair between JSON and Compose types. The custom serializer reads the
 * pair from either an array or an object and writes it back under JSON as an object. The data
 * class then turns the pair into a DpSize or an Offset.
 */
package com.privomex.eldator.engine.importer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

@Serializable(with = SizeDto.SizeDtoSerializer::class)
internal data class SizeDto(val width: Double = 0.0, val height: Double = 0.0) {
    /**
     * Both values are taken as dp and narrowed from Double to Float, so any precision beyond Float
     * is lost.
     */
    fun toDpSize() = DpSize(Dp(width.toFloat()), Dp(height.toFloat()))
    /**
     * The same pair is reused as an x/y position, so width 12.0 and height 5.0 become Offset(12f,
     * 5f).
     */
    fun toOffset() = Offset(width.toFloat(), height.toFloat())

    object SizeDtoSerializer : KSerializer<SizeDto> {
        // Indices 0 and 1 here are the ones serialize writes to, so the order must stay width then
        // height.
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("SizeDto") {
            element<Double>("width", isOptional = true)
            element<Double>("height", isOptional = true)
        }

        // Accepts either [width, height] or {"width": ..., "height": ...}; anything else yields a zero size.
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SizeDto {
            // Non-JSON formats are never read and give a zero size.
            val jsonDecoder = decoder as? JsonDecoder ?: return SizeDto(0.0, 0.0)
            val element = jsonDecoder.decodeJsonElement()
            return when (element) {
                is JsonArray -> {
                    // Missing positions default to 0.0, so [40] decodes to width 40 and height 0.
                    val width = element.getOrNull(0)?.jsonToDouble() ?: 0.0
                    val height = element.getOrNull(1)?.jsonToDouble() ?: 0.0
                    SizeDto(width, height)
                }
                is JsonObject -> {
                    val width = element["width"]?.jsonToDouble() ?: 0.0
                    val height = element["height"]?.jsonToDouble() ?: 0.0
                    SizeDto(width, height)
                }
                else -> SizeDto(0.0, 0.0)
            }
        }

        // Under JSON this writes the object form, which deserialize reads back through its
        // JsonObject branch.
        override fun serialize(encoder: Encoder, value: SizeDto) {
            val composite = encoder.beginStructure(descriptor)
            composite.encodeDoubleElement(descriptor, 0, value.width)
            composite.encodeDoubleElement(descriptor, 1, value.height)
            composite.endStructure(descriptor)
        }
    }
}
