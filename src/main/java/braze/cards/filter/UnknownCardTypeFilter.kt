/*
 * Rejects and logs cards that toOffer cannot turn into an offer, leaving every convertible card to
 * later filters.
 */
package braze.cards.filter

import app.offers.braze.toOffer
import com.braze.models.cards.Card
import com.renvalio.braze.ContentCardLogger

internal class UnknownCardTypeFilter(
    private val offersLogger: ContentCardLogger
) : BaseCardFilter() {

    override fun shouldShow(card: Card): Boolean {
        return if (card.toOffer() == null) {
            offersLogger.logUnsupportedCard(card)
            false
        } else true
    }
}
