/*
 * Decodes an evaluation entry whose type field decides how its detail field is read; serialize
 * throws.
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = EvaluationLogic.Serializer::class)
internal data class EvaluationLogic(
    val type: Type,
    val detail: Detail
) {
    companion object Serializer : KSerializer<EvaluationLogic> {
        /**
         * Element 0 is type and element 1 is detail; deserialize reads them by these fixed
         * indices.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.privomex.featuremanagement.core.internal.model.EvaluationLogic") {
            element("type", Type.serializer().descriptor)
            element("detail", Detail.serializer().descriptor)
        }

        override fun serialize(encoder: Encoder, value: EvaluationLogic) {
            throw IllegalStateException("Serialisation not supported.")
        }

        override fun deserialize(decoder: Decoder): EvaluationLogic {
            // Elements are read by index without ending the structure
            val composite = decoder.beginStructure(descriptor)
            // Read first, since its value picks the serializer for element 1.
            val type = composite.decodeSerializableElement(descriptor, 0, Type.serializer())
            // Used as an expression, so the when must cover every Type value; each new one needs
            // its own branch.
            return when (type) {
                Type.IdHash -> {
                    // Uses the concrete IdHashDetail serializer, not the sealed Detail one, so no
                    // polymorphic class discriminator is expected inside detail.
                    val detail = composite.decodeSerializableElement(descriptor, 1, Detail.IdHashDetail.serializer())
                    EvaluationLogic(type, detail)
                }
            }
        }
    }
}
