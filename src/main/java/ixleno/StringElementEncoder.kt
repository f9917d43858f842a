package ixleno

import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Encodes a string as element 1 of StringFieldSerializer's descriptor
 */
internal class StringElementEncoder(private val encoder: CompositeEncoder) : (String) -> Unit {
    fun encodeItem(item: String) {
        // Element index 1 is fixed. This must run inside a structure begun with
        // StringFieldSerializer.descriptor.
        encoder.encodeStringElement(StringFieldSerializer.descriptor, 1, item)
    }

    override fun invoke(item: String) = encodeItem(item)
}
