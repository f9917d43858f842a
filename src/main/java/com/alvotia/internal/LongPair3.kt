/*
 * Pair of nullable longs with field-wise equality and a hash in which null counts as 0, so start =
 * null and end = 5 hash to 5.
 */
package com.alvotia.internal

internal class LongPair3(
    val start: Long?,
    val end: Long?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LongPair3) return false

        val vi = other
        if (start != vi.start) return false
        if (end != vi.end) return false
        return true
    }

    override fun hashCode(): Int {
        var i = (start?.hashCode() ?: 0) * 31
        return i + (end?.hashCode() ?: 0)
    }
}
