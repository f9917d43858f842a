/*
 * Builds a string-keyed map from a serialized object, using each property's name as the key and
 * storing primitives and enums as values. Nested lists go to a ListEncoder and nested objects to a
 * child MapEncoder, and each child reports back through its callback when its structure ends. Null
 * properties are left out because encodeNull stores nothing.
 */
package app.snowplow

import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

@OptIn(ExperimentalSerializationApi::class)
internal class MapEncoder(
    private val callback: ((Map<String, Any>) -> Unit)? = null,
) : AbstractEncoder() {

    override val serializersModule = EmptySerializersModule()

    /**
     * Read by PayloadMapper once encoding is done; keys keep insertion order.
     */
    val result = mutableMapOf<String, Any>()
    private var currentKey = ""

    private fun putListValue(value: List<String>) {
        result[currentKey] = value
    }

    private fun putAllValues(value: Map<String, Any>) {
        result.putAll(value)
    }

    private fun putMapValue(value: Map<String, Any>) {
        result[currentKey] = value
    }

    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder {
        return when (descriptor.kind) {
            StructureKind.LIST -> ListEncoder { putListValue(it) }
            else -> when {
                // An empty key means no property has been encoded yet, so this is the top-level
                // object and its fields merge straight into result. For example, {name="a",
                // tags=["x"]} yields name to "a" and tags to ["x"].
                currentKey.isEmpty() -> MapEncoder { putAllValues(it) }
                else -> MapEncoder { putMapValue(it) }
            }
        }
    }

    override fun encodeElement(descriptor: SerialDescriptor, index: Int): Boolean {
        currentKey = descriptor.getElementName(index)
        return true
    }

    override fun encodeNull() {
        // do nothing with the value
    }

    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        val annotation = enumDescriptor.getElementAnnotations(index).filterIsInstance<SerialName>().firstOrNull()
        encodeValue(annotation?.value ?: enumDescriptor.getElementName(index))
    }

    override fun encodeValue(value: Any) {
        result[currentKey] = value
    }

    override fun endStructure(descriptor: SerialDescriptor) {
        callback?.invoke(result)
    }
}
