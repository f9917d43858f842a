/*
 * Groups a start time, start weekday, same-day flag and integer working time.
 */
package app.basket.display

import java.time.DayOfWeek

data class DisplaySchedule(
    val fromTime: String,
    val fromDay: DayOfWeek,
    val isSameDay: Boolean,
    val workingTime: Int
)
