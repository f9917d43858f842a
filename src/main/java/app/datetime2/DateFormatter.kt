/*
 * Turns timestamps into strings. utcNow gives the current instant as an ISO-8601 text in UTC. The
 * two formatters parse a zoned date-time string, shift it to the device's default zone and render
 * it in the locale's style, returning an empty string when parsing fails.
 */
package app.datetime2

import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle

object DateFormatter {

    fun utcNow(): String =
        Clock.systemUTC()
            .instant()
            .toString()

    /**
     * Only DateTimeParseException is caught. A null-free but malformed input gives "", so callers
     * cannot tell a bad string from a deliberately empty result.
     */
    fun String.formatDateTime(formatStyle: FormatStyle): String = try {
        ZonedDateTime.parse(this)
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofLocalizedDateTime(formatStyle))
    } catch (_: DateTimeParseException) {
        ""
    }

    fun formatTime(dateStr: String): String = try {
        ZonedDateTime.parse(dateStr)
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
    } catch (_: DateTimeParseException) {
        ""
    }
}
