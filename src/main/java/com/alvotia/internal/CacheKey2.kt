/*
 * Pairs a string key with a timestamp so that both fields together decide equality and the hash.
 */
package com.alvotia.internal

internal class CacheKey2(
    val key: String,
    val timestamp: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey2) return false
        if (key != other.key) return false
        if (timestamp != other.timestamp) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // Long.hashCode folds the high and low 32 bits, so large timestamps still affect the
        // result.
        result = 31 * result + timestamp.hashCode()
        return result
    }
}
