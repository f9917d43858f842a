// Stand-in for the Zendesk SDK's EnumIgnoreUnknownSerializer (zendesk.core.android.internal.serializer),
// which no registry serves: writes an enum constant as its name (its @SerialName when it has one) and
// reads a name that no constant carries as the given default.
package zendesk.core.android.internal.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class EnumIgnoreUnknownSerializer<T : Enum<T>>(values: Array<out T>, private val defaultValue: T) : KSerializer<T> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(defaultValue.declaringJavaClass.name, PrimitiveKind.STRING)

    private val names: Map<T, String> = values.associateWith { value ->
        value.declaringJavaClass.getField(value.name).getAnnotation(SerialName::class.java)?.value ?: value.name
    }

    private val byName: Map<String, T> = names.entries.associate { (value, name) -> name to value }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(names.getValue(value))
    }

    override fun deserialize(decoder: Decoder): T = byName[decoder.decodeString()] ?: defaultValue
}
