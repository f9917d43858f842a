/*
 * Keeps a card only while its visible flag is set, and otherwise drops it.
 */
package app.cardfilter

import app.offers.braze.CardOffer

internal class ActiveCardFilter : CardFilter {
    override fun filter(card: CardOffer): CardOffer? =
        when {
            card.visible -> card
            else -> null
        }
}
