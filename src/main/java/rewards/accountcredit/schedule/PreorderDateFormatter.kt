/*
 * Parses date-time strings with an offset, in the form OffsetDateTime.parse accepts, into an
 * instant string, epoch milliseconds or formatted UI text. toInstantString and parseEpochMillis
 * return null for missing or unparsable input. When parsing fails, both record a breadcrumb and
 * the handled exception with the crash logger. parseAndFormat instead falls back to an empty
 * UiText and logs nothing.
 */
package rewards.accountcredit.schedule

import app.linkify.UiText
import app.logging3.CrashLogger
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

internal class PreorderDateFormatter(private val crashLogger: CrashLogger) {

    /**
     * Truncates to the whole minute before converting to UTC. For example, 10:15:42.5 at offset
     * +02:00 becomes 08:15:00Z on the same date.
     */
    fun toInstantString(dateString: String?): String? =
        if (dateString.isNullOrBlank()) {
            null
        } else {
            try {
                OffsetDateTime.parse(dateString)
                    .withSecond(0)
                    .withNano(0)
                    .toInstant()
                    .toString()
            } catch (e: DateTimeParseException) {
                crashLogger.logBreadcrumb("TimeFormating", "Failed to parse date string: $dateString")
                crashLogger.logHandledException(e)
                null
            }
        }

    fun parseAndFormat(dateString: String?, formatter: (Long) -> UiText): UiText {
        // Uses isNullOrEmpty, so whitespace-only input reaches the parser and ends in the catch
        // branch.
        if (dateString.isNullOrEmpty()) return UiText.fromString("")
        return try {
            val millis = OffsetDateTime.parse(dateString)
                .toInstant()
                .toEpochMilli()
            // Only a DateTimeParseException is caught here, and that includes one thrown by the
            // formatter itself.
            formatter(millis)
        } catch (e: DateTimeParseException) {
            UiText.fromString("")
        }
    }

    fun parseEpochMillis(dateString: String?): Long? =
        if (dateString.isNullOrEmpty()) {
            null
        } else {
            try {
                // Unlike toInstantString, this keeps seconds; toEpochMilli drops anything finer
                // than a millisecond.
                OffsetDateTime.parse(dateString)
                    .toInstant()
                    .toEpochMilli()
            } catch (e: DateTimeParseException) {
                crashLogger.logBreadcrumb("TimeFormating", "Failed to parse date string: $dateString")
                crashLogger.logHandledException(e)
                null
            }
        }
}
