/*
 * Decides whether an offer shows at a given moment, using time ranges per weekday plus one
 * optional range for all days.
 */
package app.offers.braze

import java.time.DayOfWeek
import java.time.LocalDateTime

public class OfferSchedule {
    private val rangesByDay = mutableMapOf<DayOfWeek, MutableList<OfferDisplayRange>>()
        .withDefault { mutableListOf() }

    // A single range for all days
    private var fallbackRange: OfferDisplayRange? = null

    public fun isActiveAt(now: LocalDateTime): Boolean {
        val dayRanges = rangesByDay[now.dayOfWeek]
        val found = dayRanges?.firstOrNull {
            isInRange(it, now)
        }
        // True when a range for that weekday or the fallback range contains the time, or when no
        // ranges or fallback exist at all.
        return found != null || (fallbackRange?.let { isInRange(it, now) } ?: false) || (fallbackRange == null && rangesByDay.isEmpty())
    }
}
