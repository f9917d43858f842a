/*
 * Reads local times and day names for time zones from one instant, taken from the clock when the
 * resolver is built. Every call on one instance therefore sees the same moment, and a new instance
 * is needed to get a later time. Times given as strings are parsed with LocalTime.parse, which
 * throws on malformed text.
 */
package app.menu.availability

import app.datetime2.DateParser
import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

internal class TimeAndDayOfWeekResolver(
    clock: Clock
) {

    private val instant = clock.instant()

    private val epochMillis = instant.toEpochMilli()

    private fun isAfterStart(targetTime: LocalTime, startTime: String) =
        (targetTime == LocalTime.parse(startTime) || targetTime.isAfter(LocalTime.parse(startTime)))

    private fun isBeforeEnd(targetTime: LocalTime, endTime: String) =
        (targetTime == LocalTime.parse(endTime)
        || targetTime.isBefore(LocalTime.parse(endTime)))

    fun getDayOfWeekName(timeZone: String): String =
        LocalDateTime.ofInstant(instant, ZoneId.of(timeZone))
            .dayOfWeek
            .let {
                when (it) {
                    DayOfWeek.MONDAY -> "Monday"
                    DayOfWeek.TUESDAY -> "Tuesday"
                    DayOfWeek.WEDNESDAY -> "Wednesday"
                    DayOfWeek.THURSDAY -> "Thursday"
                    DayOfWeek.FRIDAY -> "Friday"
                    DayOfWeek.SATURDAY -> "Saturday"
                    DayOfWeek.SUNDAY -> "Sunday"
                }
            }

    /**
     * The result is negative when the end is earlier: MINUTES from 10:30 to 10:00 gives -30.
     */
    fun getTimeDifference(differenceUnit: ChronoUnit, startTime: LocalTime, endTime: String): Long =
        differenceUnit.between(startTime, LocalTime.parse(endTime))

    fun getLocalTime(timeZone: String): LocalTime =
        LocalDateTime.ofInstant(instant, ZoneId.of(timeZone))
            .toLocalTime()

    /**
     * Both ends are inclusive: with 09:00 to 17:00, both 09:00 and 17:00 are in range.
     */
    fun isWithinRange(targetTime: LocalTime, startTime: String, endTime: String)
        = isAfterStart(targetTime, startTime) && isBeforeEnd(targetTime, endTime)

    fun getFutureDayName(dayInFuture: Int): String
        = DateParser.currentDayIntOf(epochMillis).plus(dayInFuture)
            .let { if(it == 7) it else it%7 }
            .let(DateParser::getFormattedDayOfWeek)
}
