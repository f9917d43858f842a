/*
 * Reformats an ISO offset timestamp into a display date, returning an empty string for null, blank
 * or unparseable input.
 */
package com.privomex.exclusions.domain.mapper

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class DateFormatter {
    fun format(time: String?, pattern: String = "dd-MM-yyyy"): String {
        val formatPattern = pattern

        if (time.isNullOrBlank()) return ""
        return try {
            // The IllegalArgumentException catch covers an invalid pattern passed by a caller.
            OffsetDateTime.parse(time, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .format(DateTimeFormatter.ofPattern(formatPattern))
        } catch (e: DateTimeParseException) {
            ""
        } catch (e: IllegalArgumentException) {
            ""
        }
    }
}
