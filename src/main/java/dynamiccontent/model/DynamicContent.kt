/*
 * Ties a content id to its metadata and its displayable value. Equality and hashing cover all
 * three fields, so the same id with a different meta or value counts as different content.
 */
package dynamiccontent.model

class DynamicContent(val id: String, val meta: DynamicContentMeta, val value: DynamicContentValue) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicContent) return false
        if (id != other.id) return false
        if (meta != other.meta) return false
        if (value != other.value) return false
        return true
    }
    /**
     * Each step multiplies by 31 before adding the next field's hash, so swapping values between
     * fields changes the result.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (meta.hashCode())
        result = result * 31 + (value.hashCode())
        return result
    }
    override fun toString(): String {
        return "DynamicContent(id=$id, meta=$meta, value=$value)"
    }
}
