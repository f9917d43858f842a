package app.menu.availability

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class DateFormatter {

    /**
     * Parses the given ISO 8601 date string and formats it in the given timezone.
     *
     * @param raw             The ISO 8601 instant string (e.g., "2025-02-17T10:30:00+05:30")
     * @param zone            The timezone that the output date will be in. Default: UTC.
     * @param pattern         The desired output format (e.g., "dd/MM/yy HH:mm")
     * @param fallback        The fallback if the parse fails.
     * @return                The formatted date string.
     */
    fun format6(
        raw: String,
        zone: ZoneId = ZoneId.of("UTC"),
        pattern: String = "dd/MM/yy HH:mm",
        fallback: String = "",
    ): String {
        // Only parse failures return fallback. A bad pattern throws IllegalArgumentException from
        // ofPattern, and that propagates.
        return try {
            // 1. Parse the ISO 8601 date/time with offset (like +05:30 or Z)
            val offsetDateTime = OffsetDateTime.parse(raw) // e.g. "2025-02-17T10:30:00+05:30"

            // 2. Convert that instant to the desired zone
            val zonedDateTime: ZonedDateTime = offsetDateTime.atZoneSameInstant(zone)

            // 3. Format as desired
            val formatter = DateTimeFormatter.ofPattern(pattern)
            zonedDateTime.format(formatter)

        } catch (e: DateTimeParseException) {
            fallback
        }
    }
}
