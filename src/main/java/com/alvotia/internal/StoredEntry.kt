/*
 * Holds one stored entry's six nullable fields and compares entries by value rather than by
 * identity.
 */
package com.alvotia.internal

import java.util.ArrayList

class StoredEntry(
    val id: Long?,
    val timestamp: String?,
    val senderId: Long?,
    val payload: ArrayList<*>?,
    val type: Long?,
    val channel: ExtendedSettings?
) {
    /**
     * Two entries are equal only when all six fields match with ==, where two nulls match and
     * payload lists match element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StoredEntry) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        if (senderId != other.senderId) {
            return false
        }
        if (payload != other.payload) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (channel != other.channel) {
            return false
        }
        return true
    }

    /**
     * Combines the field hashes with multiplier 31, with null fields adding 0, so equal entries
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (this.timestamp?.hashCode() ?: 0)
        result = 31 * result + (senderId?.hashCode() ?: 0)
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        return result
    }
}
