/*
 * Keeps a card only when the schedule built from it is active at the injected clock's current
 * local time, and otherwise returns null.
 */
package app.cardfilter

import app.offers.braze.CardOffer
import app.offers.braze.OfferSchedule as Schedule
import java.time.Clock
import java.time.LocalDateTime

internal class ExpiryFilter(
    private val clock: Clock,
) : CardFilter {

    override fun filter(card: CardOffer): CardOffer? {
        val schedule: Schedule = card.createSchedule()
        val isActive = schedule.isActiveAt(now = LocalDateTime.now(clock))

        return when {
            isActive -> card
            else -> null
        }
    }
}
