/*
 * Formats the resolver's captured instant for a time zone, giving the day as an English name and
 * the time as 24-hour HH:mm:ss text such as 14:05:09.
 */
package app.menu.availability

import java.time.format.DateTimeFormatter

private val DEFAULT_TIME_FORMAT = "HH:mm:ss"

internal class TimeZoneFormatter(
    private val timeAndDayOfWeekResolver: TimeAndDayOfWeekResolver
) {

    private val timeFormatter = DateTimeFormatter.ofPattern(DEFAULT_TIME_FORMAT)

    fun getDayOfWeek(timeZone: String)
        = timeAndDayOfWeekResolver.getDayOfWeekName(timeZone)

    fun getFormattedTime(timeZone: String): String
        = timeAndDayOfWeekResolver.getLocalTime(timeZone).format(timeFormatter)
}
