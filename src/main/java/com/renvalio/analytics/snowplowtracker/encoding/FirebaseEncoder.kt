/*
 * Flattens a serializable object into one flat map of property path to value. Before each
 * property, encodeElement records its key, and the next primitive or enum value is stored under
 * that key. A nested class gets a child encoder that shares the same map and uses the current key
 * as its root, so {a: {b: 1}} yields "a_b" -> 1. Lists go to FirebaseListEncoder with the same
 * map.
 */
package com.renvalio.analytics.snowplowtracker.encoding

import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Writes each value into [result] under its property name, prefixed with [root] and "_" for nested structures.
 */
class FirebaseEncoder(
    private val root: String = "",
    val result: MutableMap<String, Any> = mutableMapOf()
) : AbstractEncoder() {

    /**
     * Holds the path of the element being written; encodeElement sets it before each value.
     */
    private var key: String = ""

    override val serializersModule: SerializersModule = EmptySerializersModule()

    private fun appendName(name: String) =
        if (root.isBlank()) name else "${root}_$name"

    /**
     * Top-level structures start with an empty key, so their child's root is blank and names stay
     * unprefixed. Other kinds keep writing through this encoder.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder {
        return when (descriptor.kind) {
            is StructureKind.CLASS -> FirebaseEncoder(key, result)
            is StructureKind.LIST -> FirebaseListEncoder(key, result)
            else -> this
        }
    }

    override fun encodeValue(value: Any) {
        // A later value under the same key replaces the earlier one.
        result[key] = value
    }

    /**
     * Null properties are left out of the map.
     */
    override fun encodeNull() {
    }

    /**
     * Returning true makes every element get encoded.
     */
    override fun encodeElement(descriptor: SerialDescriptor, index: Int): Boolean {
        key = appendName(descriptor.getElementName(index))
        return true
    }

    // Prefers the value of a SerialName annotation on the enum entry over its element name.
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        val analyticsValueOverride = enumDescriptor.getElementAnnotations(index)
            .filterIsInstance<SerialName>()
            .firstOrNull()
        val value = analyticsValueOverride?.value ?: enumDescriptor.getElementName(index)
        encodeValue(value)
    }
}
