/*
 * Turns an ISO-8601 offset timestamp into a display date. By default it uses the "d MMM yyyy"
 * pattern and the device format locale. Null, blank or unparsable input returns "", and so does an
 * invalid pattern.
 */
package com.renvalio.checkout.customerdetails.view.composable.utils

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

class DateFormatter {
    fun formatDate(
        time: String?,
        pattern: String = "d MMM yyyy",
        locale: Locale = Locale.getDefault(Locale.Category.FORMAT)
    ): String {
        if (time.isNullOrBlank()) return ""
        return try {
            // The date is read in the timestamp's own offset and is not converted to the device
            // zone.
            val offsetDateTime = OffsetDateTime.parse(time, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            val formatter = DateTimeFormatter.ofPattern(pattern, locale)
            offsetDateTime.format(formatter)
        } catch (_: DateTimeParseException) {
            ""
        } catch (_: IllegalArgumentException) {
            ""
        }
    }
}
