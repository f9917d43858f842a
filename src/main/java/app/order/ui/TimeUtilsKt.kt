/*
 * Computes seconds until a date string and formats durations as minutes and seconds.
 */
package app.order.ui

import app.datetime2.DateParser
import java.util.Calendar
import java.util.concurrent.TimeUnit

internal fun Calendar.secondsUntil(date: String): Long? {
    val millis = DateParser.parseMillis(date)
    // A parsed result of zero or less is treated as unusable, so the method returns null.
    if (millis <= 0L) return null

    // The result is negative when the date is earlier than this calendar's time.
    return TimeUnit.MILLISECONDS.toSeconds(
        millis - timeInMillis
    )
}

internal fun formatDuration(time: Long, timeUnit: TimeUnit): String {
    val totalSeconds = timeUnit.toSeconds(time)

    val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds)
    val seconds = totalSeconds - TimeUnit.MINUTES.toSeconds(minutes)

    // 125 seconds gives "02:05". Minutes are not capped at 59, so 3700 seconds gives "61:40".
    return String.format("%02d:%02d", minutes, seconds)
}
