/*
 * Decides whether preordering is open right now. It keeps the entries whose weekday matches the
 * zone's current weekday name and returns true as soon as any of their ranges contains the current
 * local time. It is false when no entry is for today or no range matches.
 */
package app.menu.availability

import app.menu.PreorderEnabledTime
import app.menu.TimeRange2
class PreorderTimeResolver internal constructor(
    private val timeAndDayResolver: TimeAndDayOfWeekResolver,
) {

    fun isPreorderEnabled(
        preorderEnabledTimes: List<PreorderEnabledTime>,
        timeZone: String,
    ): Boolean {
        val enabledDaySchedules = preorderEnabledTimes.filter { dayEnabledTimes ->
            dayEnabledTimes.dayOfWeek == timeAndDayResolver.getDayOfWeekName(timeZone)
        }

        if (enabledDaySchedules.isEmpty()) return false

        for (daySchedule in enabledDaySchedules) {
            if (hasActiveRange(
                    timeRanges = daySchedule.times,
                    timeZone = timeZone,
                )
            ) {
                return true
            }
        }

        return false
    }

    private fun hasActiveRange(
        timeRanges: List<TimeRange2>,
        timeZone: String,
    ): Boolean {
        if (timeRanges.isEmpty()) return false

        for (timeRange in timeRanges) {
            // The current time is fetched again for each range, so a check near a boundary may
            // test slightly different times.
            val inFrame = timeAndDayResolver.isWithinRange(
                targetTime = timeAndDayResolver.getLocalTime(timeZone),
                startTime = timeRange.fromLocalTime,
                endTime = timeRange.toLocalTime,
            )

            if (inFrame) return true
        }

        return false
    }
}
