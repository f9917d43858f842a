/*
 * Holds four strings, the last two nullable, compared by value as a data class.
 */
package com.alvotia.internal

internal data class DeviceIdentity(
    val first: String,
    val second: String,
    val third: String?,
    val fourth: String?
)
