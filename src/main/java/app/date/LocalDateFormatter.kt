package app.date

import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

// Turns a plain ISO date into an ISO date-time at the start of the day in UTC;
// input that cannot be parsed is returned unchanged.
class LocalDateFormatter {
    fun toIsoDateTime(time: String?): String? {
        // Null or blank input passes through unchanged.
        val isParseSkippable = time.isNullOrBlank()

        return if (isParseSkippable) {
            time
        } else {
            try {
                // Only a bare date parses; a date-time fails. UTC midnight prints with a Z suffix,
                // for example T00:00:00Z.
                LocalDate.parse(time)
                    .atStartOfDay()
                    .atOffset(ZoneOffset.UTC)
                    .format(DateTimeFormatter.ISO_DATE_TIME)
            } catch (e: DateTimeParseException) {
                time
            } catch (e: IllegalArgumentException) {
                time
            }
        }
    }
}
