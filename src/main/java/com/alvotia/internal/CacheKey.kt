/*
 * Key that compares and hashes by version, timestamp and label together, so keys built from equal
 * values find the same entry in hash-based collections.
 */
package com.alvotia.internal

internal class CacheKey(
    val version: Int,
    val timestamp: Long,
    val label: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false

        if (version != other.version) return false
        if (timestamp != other.timestamp) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + timestamp.hashCode()
        // A null label contributes 0 to the hash.
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }
}
