/*
 * Writes DepositType entries as case-converted names and reads them back by upper-casing the text
 * and comparing it with entry names.
 */
package ixleno

import com.privomex.serp.api.api.model.textsearch.DepositType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for DepositType
 */
object DepositTypeSerializer : KSerializer<DepositType> {
    override fun serialize(newEncoder: Encoder, value: DepositType) {
        // The underscores are kept: NONE becomes none, then None.
        val mappedValue = value.name.lowercase().toCamelCase()
        newEncoder.encodeString(mappedValue)
    }

    override fun deserialize(newDecoder: Decoder): DepositType {
        // Reading None uppercases it to NONE, so the written form round-trips. Any text that
        // matches no entry name, including text in another case scheme, falls back to NONE.
        val value = newDecoder.decodeString().uppercase()
        return DepositType.entries.find { it.name == value }
            ?: DepositType.NONE
    }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DepositType", PrimitiveKind.STRING)
}
