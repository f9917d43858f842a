/*
 * Stores only the enum class, from the array's component type, and rebuilds the entries from its
 * current constants when deserialized.
 */
package enums

import java.io.Serializable

/**
 * Serialized representation of EnumEntries
 */
internal class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    @Suppress("UNCHECKED_CAST")
    private val enumClass: Class<E> = entries.javaClass.componentType!! as Class<E>

    private companion object

    private fun readResolve(): Any = enumEntries(enumClass.enumConstants)
}
