/*
 * Time-of-day range test used by OfferSchedule, plus the factory that CardOffer.createSchedule
 * calls.
 */
package app.offers.braze

import java.time.LocalDateTime

public fun isInRange(range: OfferDisplayRange, time: LocalDateTime): Boolean {
    return checkInRange(range, time)
}

private fun checkInRange(
    range: OfferDisplayRange,
    time: LocalDateTime,
): Boolean {
    val localTime = time.toLocalTime()
    // Both ends are exclusive: for 09:00–17:00, 09:00 and 17:00 fall outside. A range whose start
    // is after its end never matches.
    return localTime.isAfter(range.getStart()) && localTime.isBefore(range.getEnd())
}

public fun newOfferSchedule(): OfferSchedule {
    return OfferSchedule()
}
