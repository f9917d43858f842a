/*
 * Converts an ISO-8601 offset timestamp to epoch milliseconds. Null, blank or unparsable input
 * gives null, so callers handle every failure the same way.
 */
package com.renvalio.checkout.customerdetails.view.composable.utils

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class IsoTimestampParser {
    fun parseToEpochMillis(time: String?): Long? {
        if (time.isNullOrBlank()) return null
        return try {
            // The written offset is applied, so one instant yields the same millis in any offset.
            OffsetDateTime.parse(time, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .toInstant()
                .toEpochMilli()
        } catch (_: DateTimeParseException) {
            null
        } catch (_: IllegalArgumentException) {
            null
        }
    }
}
