/*
 * Hex encoding, SHA-256 hashing and key-building helpers, plus a summary of a string that masks
 * its characters and flags whether it holds a card-number-like run of digits.
 */
package com.garsatia.core.util

import java.security.MessageDigest
import java.util.LinkedHashMap

object HashUtils {

    fun toHexUpper(bytes: ByteArray): String {
        val hexString = StringBuffer()
        for (i in bytes.indices) {
            val hex = Integer.toHexString(0xFF and bytes[i].toInt())
            // Pads one-digit values: byte 0x0A gives "a", which is stored as "0A" after
            // upper-casing.
            if (hex.length == 1) {
                hexString.append('0')
            }
            hexString.append(hex)
        }
        return hexString.toString().uppercase()
    }

    /** The SHA-256 of [bytes] as upper-case hex. */
    fun hash(bytes: ByteArray): String = toHexUpper(MessageDigest.getInstance("SHA-256").digest(bytes))

    fun ByteArray.toHex(): String {
        // Unlike toHexUpper, this yields lower-case hex.
        return joinToString("") { "%02x".format(it) }
    }

    fun eXtandId(id: String) = "extand-${id}"

    fun rvnandKey(index: String, id: String): String = "rvnand-${index}-${id.sha256Hex()}"

    private fun String.sha256Hex() = toHexUpper(MessageDigest.getInstance("SHA-256").digest(this.toByteArray()))

    fun panFields(value: String): LinkedHashMap<String, String> {
        // Matches 13 to 17 digits, with spaces or dashes allowed between them, bounded by word
        // boundaries.
        val panRegex = Regex("\\b(?:\\d[ -]*){12,16}\\d\\b")
        // Every digit becomes 0 and every Latin letter becomes X, so "ab 12" turns into "XX 00".
        val pastedValue = value.replace(Regex("\\d"), "0").replace(Regex("[a-zA-Z\\u00C0-\\u017F]"), "X")
        val panCleaned = panRegex.containsMatchIn(value)
        return linkedMapOf("pastedValue" to pastedValue, "panCleaned" to panCleaned.toString())
    }
}
