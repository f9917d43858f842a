/*
 * Presents an enum's constant array as a read-only random-access List that finds constants by
 * ordinal and serializes through a proxy.
 */
package enums

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.RandomAccess

internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>,
) : AbstractList<T>(),
    EnumEntries<T>,
    RandomAccess,
    Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        // Correct only when each constant sits at its ordinal, as in an enum's values array:
        // ordinal 2 checks entries[2]; a mismatch or short array gives -1.
        return element.ordinal.takeIf { entries.getOrNull(it) == element } ?: -1
    }

    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }

    override fun contains(element: T): Boolean {
        return entries.getOrNull(element.ordinal) == element
    }

    private fun readObject(input: ObjectInputStream) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
