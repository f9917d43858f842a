/*
 * A filter step returns the card to keep it, or null to drop it.
 */
package app.cardfilter

import app.offers.braze.CardOffer

internal interface CardFilter {
    fun filter(card: CardOffer): CardOffer?
}
