/*
 * Stateless helpers: a SHA-256 fingerprint of string maps, a UTC timestamp formatter, a system
 * font probe, hex color parsing, string capitalizing and ASCII stripping, and a diagnostics string
 * for throwables. Each reads only its arguments, so call order never matters.
 */
package com.raltetia.core.utilities

import android.graphics.Typeface

import java.io.IOException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import retrofit2.HttpException

object Utils {
    internal const val EXECUTE_ID_KEY = "EXECUTE_ID"
    internal const val PLUGIN_ID_KEY = "PLUGIN_ID"
    internal const val PARTNER_ID_KEY = "PARTNER_ID"

    /**
     * Sorting by key makes the hash independent of map order, so {b=2, a=1} hashes the text
     * "a:1b:2".
     */
    fun Map<String, String>.computeHash(): String {
        val concatenatedString = this.entries
            .sortedBy { it.key }
            .joinToString(separator = "") { "${it.key}:${it.value}" }

        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(concatenatedString.toByteArray())
        // Two lowercase hex digits per byte give a 64-character string.
        return hashBytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * A fresh formatter is built on each call, since SimpleDateFormat is not thread-safe.
     */
    fun getRoktDateFormat(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    fun isFontFamilyAvailableInSystem(familyName: String): Boolean {
        val tf = Typeface.create(familyName.lowercase(Locale.ENGLISH), Typeface.NORMAL)
        // Any result other than Typeface.DEFAULT counts as the family existing.
        return tf != Typeface.DEFAULT
    }

    fun parseColor(hexColor: String): Int {
        if (hexColor.isEmpty() || hexColor[0] != '#') {
            throw IllegalArgumentException("Invalid hex color format: $hexColor")
        }

        val colorDigits = hexColor.substring(1) // drop the leading '#'

        // For example "#f0a" becomes "ffff00aa" and "#80ff0000" stays "80ff0000", while any other
        // length throws.
        val normalizedHex = when (colorDigits.length) {
            3 -> {
                // #RGB -> expand to #AARRGGBB
                colorDigits.map { char -> "$char$char" }
                    .joinToString(prefix = "ff", separator = "")
            }
            4 -> {
                // #ARGB -> expand to #AARRGGBB
                colorDigits.map { char -> "$char$char" }
                    .joinToString(separator = "")
            }
            6 -> {
                // #RRGGBB -> prefix with opaque alpha
                "ff$colorDigits"
            }
            8 -> {
                // #AARRGGBB -> use as-is
                colorDigits
            }
            else -> throw IllegalArgumentException("Invalid hex color length: ${colorDigits.length}")
        }

        // Parsing as Long lets values like ffff0000 exceed Int range, and toInt then keeps the low
        // 32 bits as the signed ARGB int.
        return normalizedHex.toLong(16).toInt()
    }

    fun String.safeCapitalize(): String {
        return if (this.isNotEmpty()) {
            this[0].let { firstChar ->
                (if (firstChar.isLowerCase()) firstChar.uppercase(Locale.ENGLISH) else firstChar.toString()) + this.substring(1)
            }
        } else {
            this
        }
    }

    @Throws(IOException::class)
    fun String.stripNonAscii(): String {
        val buffer = StringBuilder()
        for (i in 0..<this.length) {
            val char = this[i]
            // This condition checks if the char is a standard ASCII character.
            // The valid ASCII range is from 0x0000 to 0x007F.
            if (char.code in 0x0000..0x007F) {
                buffer.append(char)
            }
        }
        return buffer.toString()
    }

    /**
     * HTTP errors report their code, message and error body, while any other throwable gives its
     * toString plus its stack frames.
     */
    fun Throwable.toDiagnosticsString(): String = if (this is HttpException) {
        "ErrorCode: ${code()}, Message: ${message()}, Body: ${response()?.errorBody()?.string()}"
    } else {
        "$this, Stacktrace: ${stackTrace.contentToString()}"
    }
}
