/*
 * Converts raw opening-time groups, one per service type, into display models. Each group gets one
 * entry per input day, sorted Monday to Sunday, with today's entry flagged using the injected
 * clock. mapOpeningTimes drives the chain: service type resolution, then per-day mapping, then
 * time-range mapping.
 */
package restaurantinfo

import com.renvalio.restaurantinfo.network.model.RestaurantOpeningTimes
import com.renvalio.restaurantinfo.network.model.TimeRange
import com.renvalio.restaurantinfo.network.model.TimesPerDay
import app.datetime2.DateParser
import app.rating.state.DailyOpeningInfo
import app.rating.state.OpeningTimeSlot
import ratingstate.OpeningTimes
import app.plus.service.ServiceTypeResolver
import java.time.Clock
import java.time.DayOfWeek

class OpeningTimesMapper(
    private val serviceTypeMapper: ServiceTypeResolver,
    private val clock: Clock,
) {
    fun mapOpeningTimes(openingTimes: List<RestaurantOpeningTimes>): List<OpeningTimes> {
        return openingTimes.map {
            OpeningTimes(
                id = it.serviceType.hashCode(),
                serviceType = serviceTypeMapper.fromRawValue(it.serviceType),
                daily = mapTimesPerDay(it.timesPerDay)
                    .sortedWith(DayOfWeekComparator())
            )
        }
    }

    private class DayOfWeekComparator : Comparator<DailyOpeningInfo> {
        override fun compare(first: DailyOpeningInfo, second: DailyOpeningInfo): Int {
            // dayName must be an English day name in any letter case, e.g. tuesday becomes
            // TUESDAY. Any other text makes valueOf throw, and enum order then sorts Monday first.
            val thisValue = DayOfWeek.valueOf(first.dayName.uppercase())
            val otherValue = DayOfWeek.valueOf(second.dayName.uppercase())
            return compareValues(thisValue, otherValue)
        }
    }

    private fun mapTimesPerDay(
        times: List<TimesPerDay>,
    ): List<DailyOpeningInfo> {
        return times.map {
            DailyOpeningInfo(
                dayName = it.day,
                times = mapTimeRanges(it.times),
                isToday = isToday(it.day),
                isClosed = it.times.isEmpty(),
                isClicked = false
            )
        }
    }

    private fun mapTimeRanges(
        times: List<TimeRange>,
    ): List<OpeningTimeSlot> {
        return times.map { OpeningTimeSlot(it.start, it.end) }
    }

    private fun isToday(
        dayValue: String,
    ): Boolean {
        // Exact string match, so the API's day text must equal DateParser's formatting. Today's
        // name is recomputed for every day entry.
        return dayValue == todayDayName()
    }

    private fun currentTimeMillis(): Long {
        return clock.instant().toEpochMilli()
    }

    private fun todayDayName(): String {
        val today = DateParser.getDate(currentTimeMillis())
        return DateParser.getFormattedDayOfWeek(today)
    }
}
