/*
 * Carries a scheduled time as an ISO string and a display string.
 */
package app.search

data class ScheduledDateTime(
    val scheduledDateTimeIso: String,
    val scheduledDateTimeDisplay: String,
)
