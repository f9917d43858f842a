/*
 * Describes one schedule by a start time string, a starting weekday, an integer working time and a
 * same-day flag.
 */
package app.domain

import java.time.DayOfWeek

public data class Schedule(
    public val fromTime: String,
    public val fromDay: DayOfWeek,
    public val workingTime: Int,
    public val isSameDay: Boolean
)
