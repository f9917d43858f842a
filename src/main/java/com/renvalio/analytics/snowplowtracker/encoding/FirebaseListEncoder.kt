/*
 * Flattens a list into the shared map, storing each primitive or enum item under the list's key
 * plus "_" and its position. Nulls are skipped without using up a position, so [a, null, b] under
 * "tags" gives "tags_0" -> a and "tags_1" -> b.
 */
package com.renvalio.analytics.snowplowtracker.encoding

import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

internal class FirebaseListEncoder(private val key: String = "", private val result: MutableMap<String, Any> = mutableMapOf()) : AbstractEncoder() {

    override val serializersModule: SerializersModule = EmptySerializersModule()

    /**
     * Next position to write; only stored items advance it.
     */
    private var index: Int = 0

    // Each list item is stored under the list key suffixed with its position.
    override fun encodeValue(value: Any) {
        result["${key}_$index"] = value

        index++
    }

    override fun encodeNull() {
    }
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        // The index parameter here is the enum entry's ordinal and shadows the position field. The
        // SerialName value is preferred over the entry name, as in FirebaseEncoder.
        val analyticsValueOverride = enumDescriptor.getElementAnnotations(index)
            .filterIsInstance<SerialName>()
            .firstOrNull()
        val value = analyticsValueOverride?.value ?: enumDescriptor.getElementName(index)
        encodeValue(value)
    }
}
