package app.datetime2

import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.time.format.TextStyle
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale

/**
 * Reads the ISO-8601 timestamps the APIs send (with an offset or zone, e.g.
 * "2024-05-01T18:30:00+01:00" or "...Z") as epoch milliseconds. Text that is no such timestamp
 * throws NumberFormatException, which callers catch to fall back.
 */
object DateParser {

    fun parse(date: String): Long = try {
        ZonedDateTime.parse(date).toInstant().toEpochMilli()
    } catch (e: DateTimeParseException) {
        throw NumberFormatException("Not an ISO-8601 date: $date").apply { initCause(e) }
    }

    fun parseToMillis(date: String): Long = parse(date)

    fun parseToEpochMillis(date: String): Long = parse(date)

    fun parseMillis(date: String): Long = parse(date)

    fun getDate(millis: Long): Date = Date(millis)

    /** The English day name of [date] ("Monday" …), as the opening-times APIs name days. */
    fun getFormattedDayOfWeek(date: Date): String = SimpleDateFormat("EEEE", Locale.ENGLISH).format(date)

    /** The ISO day number (1 = Monday … 7 = Sunday) of [epochMillis] in the device's time zone. */
    fun currentDayIntOf(epochMillis: Long): Int =
        Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).dayOfWeek.value

    /** The English day name of an ISO day number (1 = "Monday" … 7 = "Sunday"). */
    fun getFormattedDayOfWeek(day: Int): String = DayOfWeek.of(day).getDisplayName(TextStyle.FULL, Locale.ENGLISH)

    /** [epochMillis] as an ISO-8601 UTC timestamp ("2024-05-01T17:30:00Z"), the form [parse] reads. */
    fun formatUtcDate(epochMillis: Long): String = Instant.ofEpochMilli(epochMillis).toString()
}
