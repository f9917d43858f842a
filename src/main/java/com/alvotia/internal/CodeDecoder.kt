/*
 * Finds the NamedType in scope whose name matches the input, ignoring case under US locale rules.
 * It throws IllegalArgumentException naming the input when none matches.
 */
package com.alvotia.internal

import java.util.Locale
import java.util.NoSuchElementException

fun decodeNamedType(otpType: String): NamedType {
    val normalizedType = otpType.lowercase(Locale.US)
    return try {
        NamedType.scope.first { it.name.lowercase(Locale.US) == normalizedType }
    } catch (e: NoSuchElementException) {
        throw IllegalArgumentException("Invalid value: $otpType")
    }
}
