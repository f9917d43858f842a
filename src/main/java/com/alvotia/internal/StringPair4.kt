/*
 * Holds a pair of strings whose equality and hash use both fields, with a shared default string
 * taken from StringTable.
 */
package com.alvotia.internal

internal class StringPair4(val first: String, val second: String) {
    companion object {
        val DEFAULT_VALUE: String = StringTable.lazyDefault.value as String
    }

    /**
     * Built on first access by an EncryptedTokenBuilder that is given this pair.
     */
    val lazyDigest by lazy(EncryptedTokenBuilder(this))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPair4) return false

        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    override fun hashCode(): Int {
        var result = first.hashCode()
        // Combines the two field hashes, so pairs that are equal always hash alike.
        result = 31 * result + second.hashCode()
        return result
    }
}
