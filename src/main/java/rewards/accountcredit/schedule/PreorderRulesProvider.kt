/*
 * Supplies pre-order time generation rules as a CountryCodeProvider built from a CountryCode.
 * There are four shared rule sets, and all of them step in 5-minute increments up to 23:55. Two
 * use a 45-minute start offset with no overnight extension and allow 7 or 2 days. The other two
 * use a 60-minute offset, continue past midnight until 06:55, and allow 7 or 1 days. Each override
 * points at one of these instances, so many overrides share the same object.
 */
package rewards.accountcredit.schedule

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import java.time.LocalTime

internal class PreorderRulesProvider(countryCode: CountryCode) :
    CountryCodeProvider<PreorderTodayTimeGenerationRules>(countryCode) {

    /**
     * This is the only set with seven days and no overnight extension, and only uk uses it.
     */
    private val standardEveningRules = PreorderTodayTimeGenerationRules(
        startTimeOffsetMinutes = 45L,
        incrementMinutes = 5L,
        endTimeToday = LocalTime.of(23, 55),
        availableDays = 7
    )

    /**
     * This is the only set that combines the overnight extension with seven available days.
     */
    private val extendedRules = PreorderTodayTimeGenerationRules(
        startTimeOffsetMinutes = 60L,
        incrementMinutes = 5L,
        endTimeToday = LocalTime.of(23, 55),
        extendIntoNextDayUntil = LocalTime.of(6, 55),
        availableDays = 7
    )

    /**
     * Same times as standardEveningRules, but limited to two available days.
     */
    private val standardEveningRulesTwoDays = PreorderTodayTimeGenerationRules(
        startTimeOffsetMinutes = 45L,
        incrementMinutes = 5L,
        endTimeToday = LocalTime.of(23, 55),
        availableDays = 2
    )
    /**
     * Same times as extendedRules, but limited to a single available day.
     */
    private val extendedRulesOneDay = PreorderTodayTimeGenerationRules(
        startTimeOffsetMinutes = 60L,
        incrementMinutes = 5L,
        endTimeToday = LocalTime.of(23, 55),
        extendIntoNextDayUntil = LocalTime.of(6, 55),
        availableDays = 1
    )

    override val at = extendedRulesOneDay
    override val be = extendedRulesOneDay
    override val bg = extendedRulesOneDay
    override val ca = standardEveningRulesTwoDays
    override val ch = extendedRulesOneDay
    override val de = extendedRules
    override val dk = extendedRulesOneDay
    override val es = standardEveningRulesTwoDays
    override val ie = standardEveningRulesTwoDays
    override val it = standardEveningRulesTwoDays
    override val lu = extendedRulesOneDay
    override val nl = extendedRules
    override val pl = extendedRulesOneDay
    override val sk = extendedRulesOneDay
    override val uk = standardEveningRules
}
