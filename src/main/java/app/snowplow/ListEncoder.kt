/*
 * Collects the elements of one serialized list as strings and hands the finished list to its
 * callback when the list structure ends. MapEncoder creates one for each list-typed property and
 * stores the result under that property's key. A map element is encoded by a nested MapEncoder and
 * then appended as its toString text.
 */
package app.snowplow

import logging.Taggable
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

// List elements should only ever be primitives, enums or maps.
@OptIn(ExperimentalSerializationApi::class)
class ListEncoder(
    private val callback: (List<String>) -> Unit,
) : AbstractEncoder(), Taggable {

    override val serializersModule = EmptySerializersModule()

    /**
     * Filled in encoding order; this same list instance is what the callback receives.
     */
    private val values = mutableListOf<String>()
    private var currentElementName = ""

    private fun appendMapValue(value: Map<String, Any>) {
        values.add(value.toString())
    }

    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder {
        return when (descriptor.kind) {
            StructureKind.MAP -> MapEncoder { appendMapValue(it) }
            else -> this
        }
    }

    override fun encodeElement(descriptor: SerialDescriptor, index: Int): Boolean {
        currentElementName = descriptor.getElementName(index)
        return super.encodeElement(descriptor, index)
    }

    /**
     * Uses the enum entry's SerialName value when present, else its element name, so each entry
     * becomes its serial text.
     */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        val annotation = enumDescriptor.getElementAnnotations(index).filterIsInstance<SerialName>().firstOrNull()
        encodeValue(annotation?.value ?: enumDescriptor.getElementName(index))
    }

    override fun encodeValue(value: Any) {
        values.add(value.toString())
    }

    override fun endStructure(descriptor: SerialDescriptor) {
        callback(values)
    }

    override fun tag(): String = "Snowplow.ListEncoder"
}
