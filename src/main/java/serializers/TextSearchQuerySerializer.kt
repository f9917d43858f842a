package serializers

import com.privomex.serp.api.api.model.TextSearchQuery
import fp.fromNullable
import fp.orNull
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a TextSearchQuery as {"query": ..., "classificationFilter": ...}; an absent filter is
 * written as null and read back as none.
 */
object TextSearchQuerySerializer : KSerializer<TextSearchQuery> {

    @Serializable
    private class Surrogate(val query: String, val classificationFilter: String? = null)

    override val descriptor: SerialDescriptor = Surrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: TextSearchQuery) {
        encoder.encodeSerializableValue(
            Surrogate.serializer(),
            Surrogate(value.query, value.classificationFilter.orNull()),
        )
    }

    override fun deserialize(decoder: Decoder): TextSearchQuery {
        val surrogate = decoder.decodeSerializableValue(Surrogate.serializer())
        return TextSearchQuery(surrogate.query, surrogate.classificationFilter.fromNullable())
    }
}
