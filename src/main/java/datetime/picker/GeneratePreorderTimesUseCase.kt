package datetime.picker

import android.icu.util.TimeZone
import com.renvalio.scheduledorders.model.TimeFulfilment
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import rewards.accountcredit.schedule.PreorderRulesProvider
import rewards.accountcredit.schedule.PreorderTodayTimeGenerationRules as PreorderTimeRules
import timeselection.DateTimeUiModel
import timeselection.DateTimeUiModelMapper

/**
 * Builds the time options shown in the scheduled order picker.
 *
 * Generates future time slots from current market time and rules, maps them to UI models, and
 * returns the default scheduling value for opening the picker. Returns `"asap"` when slots are
 * generated for today.
 *
 * Applied rules:
 * - `availableDays > 0` → generate slots from now for days 0, 1, ..., availableDays - 1
 * - `startTimeOffsetMinutes` → start generating from `now + offset` (minutes)
 * - `incrementMinutes` → interval between slots; if ≤ 0 → no slots are generated
 * - `endTimeToday` → last time slot for today
 * - `extendIntoNextDayUntil` → if set, slots continue on the next day until exactly this time
 *   (inclusive); e.g. `00:01` → extend up to and including 00:01 the next day. A time that an
 *   earlier day's extension already gave is not given again by the next day
 * - Rounds to the next slot boundary and truncates to minute precision
 */
internal class GeneratePreorderTimesUseCase(
    private val marketSpecificMapper: DateTimeUiModelMapper,
    private val preorderTodayCountryConfig: PreorderRulesProvider,
) {

    companion object

    /**
     * Generates fulfilment slots for **one** logical day.
     * The caller supplies [nowInMarketTimeZone] to fix the "today" anchor.
     *
     * @return Pair(slots, firstAvailableTime) where slots are [TimeFulfilment] objects and
     *         firstAvailableTime is the start of the first slot, or null when there are none.
     */
    private fun generateFulfilmentTimes(
        nowInMarketTimeZone: OffsetDateTime,
        rules: PreorderTimeRules,
        marketZoneId: ZoneId
    ): Pair<List<TimeFulfilment>, String?> {
        val fulfilmentTimes = mutableListOf<TimeFulfilment>()

        // Start time for *this* generation run
        var runStartTime = nowInMarketTimeZone.plusMinutes(rules.startTimeOffsetMinutes)

        // Round to next interval
        val incMin = rules.incrementMinutes
        // Must run before the modulo: a step of 0 would throw ArithmeticException, and a negative
        // step would never pass the end boundary.
        if (incMin <= 0) return Pair(emptyList(), null)

        // Example: now 10:07:30 with offset 20 gives 10:27:30; with a 15 minute step, 27 % 15 =
        // 12, so 3 minutes are added to reach 10:30:30.
        val minutesPastInterval = runStartTime.minute % incMin
        val hasRemainder = minutesPastInterval > 0 ||
            runStartTime.second > 0 || runStartTime.nano > 0
        if (hasRemainder) {
            runStartTime = runStartTime.plusMinutes(incMin - minutesPastInterval)
        }
        // The remainder shift keeps the seconds, so they are dropped here. The 10:30:30 example
        // becomes 10:30. A start already on a boundary with zero seconds is not moved.
        runStartTime = runStartTime
            .truncatedTo(ChronoUnit.MINUTES)
            .withSecond(0)
            .withNano(0)

        // Determine the end boundary for *this* generation run
        val extendUntil = rules.extendIntoNextDayUntil
        val isNextDayRun = extendUntil != null
        // When an extension is set it replaces endTimeToday entirely, and the boundary is on the
        // day after the anchor's local date.
        val runEndBoundary = if (isNextDayRun) {
            val nextDay = nowInMarketTimeZone.toLocalDate().plusDays(1)
            nextDay.atTime(extendUntil)
                .atZone(marketZoneId)
                .toOffsetDateTime()
        } else {
            nowInMarketTimeZone.toLocalDate()
                .atTime(rules.endTimeToday)
                .atZone(marketZoneId)
                .toOffsetDateTime()
        }

        var currentCursor = runStartTime
        var firstAvailableTimeForDay: String? = null

        // The boundary is inclusive, and each slot ends one step after it starts. With an end of
        // 22:00 and a 15 minute step, the last slot is 22:00 to 22:15.
        while (!currentCursor.isAfter(runEndBoundary)) {
            val nextInterval = currentCursor.plusMinutes(incMin)

            // For the extension-into-next-day run the cursor may sit exactly
            // AT the boundary so that extendUntil is visible as an inclusive last slot.
            val isExclusiveBoundaryOk =
                currentCursor == runEndBoundary && isNextDayRun

            val shouldAddSlot =
                !currentCursor.isAfter(runEndBoundary) ||
                    isExclusiveBoundaryOk ||
                    (isNextDayRun && currentCursor.toLocalTime() == extendUntil &&
                        currentCursor.toLocalDate() == nowInMarketTimeZone.toLocalDate().plusDays(1))

            if (!shouldAddSlot) break

            // Instant.toString gives UTC ISO-8601 ending in Z. Picker values are later matched
            // against this by exact string equality.
            val startTimeString = currentCursor.toInstant().toString()

            if (firstAvailableTimeForDay == null) {
                firstAvailableTimeForDay = startTimeString
            }

            val quadaRa = TimeFulfilment(startTimeString, nextInterval.toInstant().toString())
            fulfilmentTimes.add(quadaRa)
            currentCursor = nextInterval
        }

        return Pair(fulfilmentTimes, firstAvailableTimeForDay)
    }

    /**
     * Generates times for multiple days. Uses `nowInMarketTimeZone` as the anchor so that each day
     * starts correctly from its own local midnight (or from `now` for the first day).
     */
    fun generatePreorderTimes(): Pair<List<DateTimeUiModel>, String?> {
        // The market zone is the device's default ICU time zone.
        val marketZoneId = ZoneId.of(TimeZone.getDefault().id)
        val nowInMarketTimeZone = OffsetDateTime.now(marketZoneId)
        val todayLocalDate = nowInMarketTimeZone.toLocalDate()

        val rawSlotsForAllDays = mutableListOf<RawDaySlots>()
        var defaultTime: String? = null
        var genericDefault: String? = null

        val rules = preorderTodayCountryConfig.get()
        // Zero or negative availableDays generates nothing, so the picker gets an empty list and a
        // null default.
        val totalDaysToGenerate = if (rules.availableDays > 0) rules.availableDays else 0

        var isFirstGeneratedDay = false
        val offeredTimes = mutableSetOf<String>()

        for (dayOffset in 0 until totalDaysToGenerate) {
            val isToday = dayOffset == 0
            val currentLocalDate = todayLocalDate.plusDays(dayOffset.toLong())

            // Only day 0 counts from now. Later days count from local midnight, so the offset and
            // rounding apply from 00:00.
            val todayGenerationTimeAnchor: OffsetDateTime = if (isToday) {
                nowInMarketTimeZone
            } else {
                currentLocalDate.atStartOfDay(marketZoneId).toOffsetDateTime()
            }

            val (generatedTimes, _) = generateFulfilmentTimes(
                nowInMarketTimeZone = todayGenerationTimeAnchor,
                rules = rules,
                marketZoneId = marketZoneId
            )
            // The night that the day before extended into stays with that day.
            val unformattedTimes = generatedTimes.filter { offeredTimes.add(it.from) }

            if (unformattedTimes.isNotEmpty()) {
                rawSlotsForAllDays.add(RawDaySlots(currentLocalDate, unformattedTimes))

                // Example: if today has no slots left but tomorrow does, the default is tomorrow's
                // first slot start instead of "asap".
                if (isToday) {
                    isFirstGeneratedDay = true
                } else if (genericDefault == null) {
                    genericDefault = unformattedTimes.firstOrNull()?.from
                }
            }
        }

        if (isFirstGeneratedDay) {
            defaultTime = "asap"
        } else {
            defaultTime = genericDefault
        }

        val marketSpecificTimeZone = marketZoneId.id
        val finalTimes = marketSpecificMapper.toUiModels(
            rawSlotsForAllDays,
            marketSpecificTimeZone,
        )
        return Pair(finalTimes, defaultTime)
    }
}
