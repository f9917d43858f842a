/*
 * Converts EnergyUnit to and from a JSON string. Writing and reading use different fields of each
 * entry.
 */
package ixleno

import com.privomex.serp.api.api.model.textsearch.EnergyUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for EnergyUnit
 */
object EnergyUnitSerializer : KSerializer<EnergyUnit> {
    override fun serialize(newEncoder: Encoder, value: EnergyUnit) {
        // Writes the entry's name, not its value property.
        newEncoder.encodeString(value.name)
    }

    override fun deserialize(newDecoder: Decoder): EnergyUnit {
        val value = newDecoder.decodeString()
        // The incoming text is compared exactly, with no case change, against each entry's value
        // property. The first match wins, and text with no match gives NONE.
        return EnergyUnit.entries.find { it.value == value } ?: EnergyUnit.NONE
    }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnergyUnit", PrimitiveKind.STRING)
}
