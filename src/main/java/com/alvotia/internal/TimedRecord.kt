/*
 * Keeps a tag, a folder number and an UptimeTimer together with mutable first and last values, and
 * overrides equality and hashing to cover all five.
 */
package com.alvotia.internal

internal data class TimedRecord(
    val tag: String,
    val folder: Long,
    val startTime: UptimeTimer
) {
    /**
     * Declared outside the constructor, so the generated copy, toString and componentN ignore
     * them; both start as null.
     */
    var first: Long? = null
    var last: Long? = null

    // Equality also covers the mutable first/last values
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedRecord) return false
        return tag == other.tag &&
                folder == other.folder &&
                first == other.first &&
                last == other.last &&
                startTime == other.startTime
    }

    /**
     * Hash is ((((tag*31 + folder)*31 + first)*31 + last)*31) + startTime, with null counting as
     * 0; since first and last feed it, they must not change while the record sits in a hash set or
     * serves as a map key.
     */
    override fun hashCode(): Int {
        var result = tag.hashCode() * 31
        result = (result + folder.hashCode()) * 31
        result = (result + (first?.hashCode() ?: 0)) * 31
        result = (result + (last?.hashCode() ?: 0)) * 31
        return startTime.hashCode() + result
    }
}
