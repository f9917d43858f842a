/*
 * Holds a 2D point as doubles and narrows it to Float for a pair, a DpOffset or an Offset. It
 * carries its own serializer, which encodes x and y as a two-field structure. Decoding works only
 * through a JSON decoder, which reads the whole element and hands it to parsePoint.
 */
package com.privomex.eldator.engine.importer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonDecoder

@Serializable(with = PointDto.PointSerializer::class)
internal data class PointDto(
    val x: Double = 0.0,
    val y: Double = 0.0
) {
    fun toPair(): Pair<Float, Float> = x.toFloat() to y.toFloat()

    /**
     * Each coordinate is used as dp without scaling, so (12.5, 3.0) gives 12.5.dp and 3.0.dp.
     */
    fun toDpOffset(): DpOffset = DpOffset(x.toFloat().dp, y.toFloat().dp)

    fun toOffset(): Offset = Offset(x.toFloat(), y.toFloat())

    object PointSerializer : KSerializer<PointDto> {
        // Both fields are marked optional, which matches the 0.0 defaults in the constructor.
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("PointDto") {
                element("x", Double.serializer().descriptor, isOptional = true)
                element("y", Double.serializer().descriptor, isOptional = true)
            }

        override fun serialize(encoder: Encoder, value: PointDto) {
            encoder.encodeStructure(descriptor) {
                // Indices 0 and 1 must match the element order declared in descriptor.
                encodeDoubleElement(descriptor, 0, value.x)
                encodeDoubleElement(descriptor, 1, value.y)
            }
        }

        override fun deserialize(decoder: Decoder): PointDto {
            // Non-JSON decoders yield the origin point.
            val jsonDecoder = decoder as? JsonDecoder ?: return PointDto()
            return parsePoint(jsonDecoder.decodeJsonElement())
        }
    }
}
