/*
 * Reformats an ISO-8601 offset date-time string with a caller's pattern and locale, and returns
 * the input unchanged when it is null, blank or cannot be parsed.
 */
package app.date

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

class DateFormatter {
    fun formatIso8601(
        iso8601Time: String?,
        pattern: String = "yyyy-MM-dd",
        locale: Locale = Locale.getDefault(Locale.Category.FORMAT)
    ): String? {
        val isParseSkippable = iso8601Time.isNullOrBlank()

        return if (isParseSkippable) {
            iso8601Time
        } else {
            try {
                OffsetDateTime.parse(iso8601Time, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    .format(DateTimeFormatter.ofPattern(pattern, locale))
            } catch (e: DateTimeParseException) {
                iso8601Time
            } catch (e: IllegalArgumentException) {
                // DateTimeFormatter.ofPattern throws this for an invalid pattern, so a bad pattern
                // also returns the input.
                iso8601Time
            }
        }
    }
}
