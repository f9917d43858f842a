/*
 * Converts sizes between byte units using powers of 1024. Downward conversions use integer
 * division and truncate, so BYTE.toKiloByte(1500) is 1. Upward conversions multiply with no
 * overflow check.
 */
package com.sendbird.android.auth.internal.utils

internal enum class StorageUnit {

    BYTE,
    KILOBYTE,
    MEGABYTE;

    fun toByte(size: Long): Long = when (this) {
        BYTE -> size
        KILOBYTE -> size * 1024L
        MEGABYTE -> size * 1048576L
    }

    fun toKiloByte(size: Long): Long = when (this) {
        BYTE -> size / 1024L
        KILOBYTE -> size
        MEGABYTE -> size * 1024L
    }

    fun toMegaByte(size: Long): Long = when (this) {
        BYTE -> size / 1048576L
        KILOBYTE -> size / 1024L
        MEGABYTE -> size
    }
}
