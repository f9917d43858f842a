/*
 * Finds menu availability slots in weekly schedules, asking TimeAndDayOfWeekResolver for the
 * zone's current weekday name, local time and future day names. Each public finder returns the
 * first match as Found, or NotFound: a range open now, a range starting later today, the earliest
 * start on a coming day, or a range holding a chosen date-time. The order of schedules and of
 * their ranges decides which match wins. Working time in minutes comes from the order-time band
 * covering the relevant time, else from the schedule's base minutes.
 */
package app.menu.availability

import app.domain.AvailabilityResult
import app.domain.FulfilmentMethod
import app.logging3.DebugLog
import app.menu.Schedule
import app.menu.TimeRange2
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class MenuScheduleResolver internal constructor(
    private val timeAndDayResolver: TimeAndDayOfWeekResolver,
) {
    companion object

    /**
     * Only today's schedules can match, because findActiveTimeRange checks the weekday for each
     * range; isSameDay is false here, unlike in findUpcomingSlot.
     */
    fun resolveCurrentSlot(
        schedules: List<Schedule>,
        timeZone: String,
        serviceType: FulfilmentMethod,
    ): AvailabilityResult {
        for (schedule in schedules) {
            findActiveTimeRange(schedule, timeZone)?.let { timeRange ->
                return AvailabilityResult.Found(
                    localTime = timeRange.fromLocalTime,
                    dayOfWeek = schedule.dayOfWeek,
                    workingTime = calculateWorkingTime(
                        schedule = schedule,
                        timeZone = timeZone,
                        serviceType = serviceType,
                    ),
                    isSameDay = false,
                )
            }
        }
        return AvailabilityResult.NotFound
    }

    /**
     * Days 1 to 6 ahead are tried in order, so tomorrow beats later days; today and the same
     * weekday next week are never checked, and workingTime is always 0.
     */
    fun findNextDaySlot(schedules: List<Schedule>): AvailabilityResult {
        for (daysAhead in 1..6) {
            val futureDaySchedules = schedules.filter { schedule ->
                schedule.dayOfWeek == timeAndDayResolver.getFutureDayName(daysAhead)
            }

            for (schedule in futureDaySchedules) {
                // The first schedule for that day with any ranges wins; a schedule with no ranges
                // yields null and is skipped.
                findEarliestStartTime(schedule)?.let { startTime ->
                    return AvailabilityResult.Found(
                        localTime = startTime,
                        dayOfWeek = schedule.dayOfWeek,
                        workingTime = 0,
                        isSameDay = false,
                    )
                }
            }
        }

        return AvailabilityResult.NotFound
    }

    /**
     * The match is the first range in list order that starts strictly after now, not the earliest
     * one; a range that is already open does not count.
     */
    fun findUpcomingSlot(
        schedules: List<Schedule>,
        timeZone: String,
    ): AvailabilityResult {
        for (schedule in schedules) {
            findUpcomingTimeRange(schedule, timeZone)?.let { timeRange ->
                return AvailabilityResult.Found(
                    localTime = timeRange.fromLocalTime,
                    dayOfWeek = schedule.dayOfWeek,
                    workingTime = 0,
                    isSameDay = true,
                )
            }
        }
        return AvailabilityResult.NotFound
    }

    fun findSlotAtTime(
        schedules: List<Schedule>,
        timeZone: String,
        serviceType: FulfilmentMethod,
        selectedTime: LocalDateTime,
    ): AvailabilityResult {
        // The enum name is turned into the schedule's day form, e.g. SATURDAY becomes "saturday"
        // and then "Saturday".
        val dayOfWeek = selectedTime.dayOfWeek.name.lowercase()
            .replaceFirstChar { it.uppercase() }
        val time = selectedTime.toLocalTime()

        val daySchedules = schedules.filter { it.dayOfWeek == dayOfWeek }

        for (schedule in daySchedules) {
            for (timeRange in schedule.times) {
                val start = parseTimeOrNull(timeRange.fromLocalTime)
                val end = parseTimeOrNull(timeRange.toLocalTime)

                // Ranges with a missing or unparsable bound are skipped instead of throwing. For
                // example, 14:00 matches 12:00 to 15:00 but not 10:00 to 14:00, and a range ending
                // past midnight never matches.
                if (start != null && end != null && !time.isBefore(start) && time.isBefore(end)) {
                    return AvailabilityResult.Found(
                        localTime = timeRange.fromLocalTime,
                        dayOfWeek = schedule.dayOfWeek,
                        workingTime = calculateWorkingTime(
                            schedule = schedule,
                            timeZone = timeZone,
                            serviceType = serviceType,
                            selectedLocalTime = time,
                        ),
                        isSameDay = false,
                    )
                }
            }
        }

        return AvailabilityResult.NotFound
    }

    private fun calculateWorkingTime(
        schedule: Schedule,
        timeZone: String,
        serviceType: FulfilmentMethod,
        selectedLocalTime: LocalTime? = null,
    ): Int {
        // The chosen time from findSlotAtTime is used when it is given; otherwise it is the
        // current time in the zone.
        val currentTime = selectedLocalTime ?: timeAndDayResolver.getLocalTime(timeZone)

        // The first band whose normalised bounds hold the time gives lowerBound for delivery and
        // collection. Other service types, or no band, fall back to baseWorkingTimeMinutes.
        return schedule.orderTimeSchedule
            ?.find { orderTime ->
                timeAndDayResolver.isWithinRange(
                    targetTime = currentTime,
                    startTime = normalizeTime(orderTime.startTime),
                    endTime = normalizeTime(orderTime.endTime),
                )
            }?.let { orderTime ->
                when (serviceType) {
                    FulfilmentMethod.DELIVERY -> orderTime.lowerBound
                    FulfilmentMethod.COLLECTION -> orderTime.lowerBound
                    else -> null
                }
            } ?: schedule.baseWorkingTimeMinutes
    }

    private fun findActiveTimeRange(
        schedule: Schedule,
        timeZone: String,
    ): TimeRange2? {
        // The weekday test sits inside the predicate, so a schedule for another day always gives
        // null.
        return schedule.times.firstOrNull { timeRange ->
            schedule.dayOfWeek == timeAndDayResolver.getDayOfWeekName(timeZone) &&
                timeAndDayResolver.isWithinRange(
                    targetTime = timeAndDayResolver.getLocalTime(timeZone),
                    startTime = timeRange.fromLocalTime,
                    endTime = timeRange.toLocalTime,
                )
        }
    }

    private fun findUpcomingTimeRange(
        schedule: Schedule,
        timeZone: String,
    ): TimeRange2? {
        return schedule.times.firstOrNull { timeRange ->
            schedule.dayOfWeek == timeAndDayResolver.getDayOfWeekName(timeZone) &&
                isBeforeStart(
                    targetTime = timeAndDayResolver.getLocalTime(timeZone),
                    start = timeRange.fromLocalTime,
                )
        }
    }

    private fun findEarliestStartTime(schedule: Schedule): String? {
        val localTimes = schedule.times.map { it.fromLocalTime }
        // Starts are compared as times rather than as strings; an unparsable start throws out of
        // findNextDaySlot.
        return localTimes.minByOrNull { LocalTime.parse(it) }
    }

    /**
     * "1.00:00:00" becomes "23:59:59", so a band ending at midnight covers the rest of the day;
     * "1.06:00:00" becomes "06:00:00" by dropping the day prefix.
     */
    private fun normalizeTime(time: String): String = when {
        isEndOfDayTime(time) -> "23:59:59"
        isDurationFormat(time) -> time.split(".").last() // Take just the time part from "1.HH:mm:ss"
        else -> time
    }

    private fun isEndOfDayTime(time: String): Boolean =
        isDurationFormat(time) && time == "1.00:00:00"

    /**
     * The check works by trying a parse: true if the string has a leading day count and a dot
     * before the time.
     */
    private fun isDurationFormat(time: String): Boolean {
        return try {
            LocalTime.parse(time, DateTimeFormatter.ofPattern("d.HH:mm:ss"))
            true
        } catch (_: DateTimeParseException) {
            false
        }
    }

    private fun isBeforeStart(
        targetTime: LocalTime,
        start: String,
    ): Boolean {
        // Nothing is caught here, so an unparsable start throws out of findUpcomingSlot, unlike
        // parseTimeOrNull.
        val startTime = LocalTime.parse(start)
        return targetTime.isBefore(startTime)
    }

    private fun parseTimeOrNull(time: String?): LocalTime? {
        // Missing or empty times are not parsed
        if (time.isNullOrEmpty()) return null
        return try {
            LocalTime.parse(time)
        } catch (exception: DateTimeParseException) {
            // The failure is logged and null is returned, so one bad range does not stop the
            // search.
            DebugLog.logFormattedWithArgs("MenuScheduleResolver", "Invalid time format for schedule: $time", exception)
            null
        }
    }
}
