package com.sendbird.android.auth.internal.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a time in ms with a date pattern, in the device's zone; null when the pattern is invalid.
 */
internal object DateFormatter {
    fun format(timestamp: Long, pattern: String): String? =
        runCatching { SimpleDateFormat(pattern, Locale.US).format(Date(timestamp)) }.getOrNull()
}
