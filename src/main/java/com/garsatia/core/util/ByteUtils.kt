/*
 * Helpers for hex encoding, secure random bytes, SHA-256 hashing of ids and masking of typed text.
 * bytesToHexString is shared by hash and by the random session ids made in GarsatiaUtils.
 */
package com.garsatia.core.util

import androidx.annotation.Keep
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale

@Keep
object ByteUtils {

    private fun hash(value: String): String {
        val digest = MessageDigest.getInstance(StringUtils.ENCRYPTION_ALGORITHM_SHA256)

        with(digest) {
            update(value.toByteArray())
        }
        // The result is always 64 uppercase hex characters.
        return this.bytesToHexString(digest.digest())
    }

    fun bytesToHexString(bytes: ByteArray): String {
        val hexString = StringBuffer()

        for (element in bytes) {
            // Masking with 0xFF undoes sign extension: byte -1 gives "ff" instead of "ffffffff". A
            // value below 16, such as 10 giving "a", is padded to "0a".
            val hex = Integer.toHexString(0xFF and element.toInt())

            if (hex.length == 1) {
                hexString.append('0')
            }

            hexString.append(hex)
        }
        return hexString.toString().uppercase(Locale.ROOT)
    }

    fun getSomeBytes(size: Int): ByteArray {
        val sr = SecureRandom.getInstance(StringUtils.ENCRYPTION_ALGORITHM_SHA1PRNG)
        val bytes = ByteArray(size)
        sr.nextBytes(bytes)

        return bytes
    }

    fun obfuscateInput(value : String) : Map<String,Any?>{
        // The pattern matches 13 to 17 digits with optional spaces or dashes between them, bounded
        // by word edges.
        val standardVisaMCLength = "\\b(?:\\d[ -]*){12,16}\\d\\b"
        val pasteStandardVisaMCLength = Regex(standardVisaMCLength)
        // Digits become 0 and Latin letters, accented ones included, become X; other characters
        // are kept, so "Ab 1-2" turns into "XX 0-0".
        val value1 = value.replace(Regex("\\d"), "0").replace(Regex("[a-zA-Z\u00C0-\u017F]"), "X")
        // Searches the unmasked input and yields the first match or null.
        val pastePanNospace = pasteStandardVisaMCLength.find(value)
        return mapOf("pastedValue" to value1,"panCleaned" to pastePanNospace)
    }

    /**
     * Joins a fixed prefix, the index and the SHA-256 hex of id, separated by dashes.
     */
    fun prep(index: String, id: String): String {
        return "rvnand-" + index + "-" + hash(
            id
        )
    }
}
