/*
 * Parses an ISO-8601 instant, passes any parse failure to onError, and returns null in that case.
 */
package app.time2

import java.time.Instant
import java.time.format.DateTimeParseException

inline fun String.parseInstant(onError: (DateTimeParseException) -> Unit): Instant? {
    return try {
        Instant.parse(this)
    } catch (e: DateTimeParseException) {
        onError(e)
        null
    }
}
