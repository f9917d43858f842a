/*
 * Immutable set of pre-order time generation parameters; extendIntoNextDayUntil is null when
 * omitted.
 */
package rewards.accountcredit.schedule

import java.time.LocalTime

internal data class PreorderTodayTimeGenerationRules(
    val startTimeOffsetMinutes: Long,
    val incrementMinutes: Long,
    val endTimeToday: LocalTime,
    val extendIntoNextDayUntil: LocalTime? = null,
    val availableDays: Int
)
