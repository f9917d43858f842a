/*
 * Wraps a byte array so equality and hashing compare its contents, not the array's identity.
 */
package com.alvotia.internal

class ByteArrayHolder(val bytes: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals this holder.
        if (other == null || javaClass != other.javaClass) return false

        other as ByteArrayHolder

        return bytes.contentEquals(other.bytes)
    }

    override fun hashCode(): Int {
        return bytes.contentHashCode()
    }
}
