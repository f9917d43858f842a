/*
 * Keys on a timestamp, a count and an optional list, and all three decide equality and the hash.
 * The secondary constructor takes the count first and leaves the list null.
 */
package com.alvotia.internal

internal class TimedListKey(
    val timestamp: Long,
    val count: Int,
    val items: List<Any>?
) {
    constructor(count: Int, timestamp: Long) : this(timestamp, count, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedListKey) return false
        if (timestamp != other.timestamp) return false
        if (count != other.count) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + count
        // Null items add 0, so keys without a list still hash consistently with equals.
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }
}
