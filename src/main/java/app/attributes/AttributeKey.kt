/*
 * Defines a typed attribute key whose equality and hash use only its name and type descriptor. Two
 * separately built keys with the same pair therefore match, and `T` plays no part in the
 * comparison.
 */
package app.attributes

import app.types.TypeDescriptor

/**
 * Key of an attribute of type `T`, identified by its [name] and [type].
 */
public class AttributeKey<T : Any>(
    private val name: String,
    private val type: TypeDescriptor
) {

    /**
     * A blank name, whether empty or whitespace only, makes construction throw
     * IllegalArgumentException.
     */
    init {
        require(name.isNotBlank()) { "Name can't be blank" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributeKey<*>) return false

        if (name != other.name) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String = "AttributeKey: $name"
}
