package app.menu.pricing

import app.basket.display.BasketOffer
import app.basket.display.OfferMessage
import app.domain.DomainItemVariation

/**
 * The item-level offers recorded under a variation's id that belong to the offer [offerId], in
 * the order they were recorded.
 */
class GetItemLevelDiscountsForVariation {

    fun getDiscountsForVariation(
        idsToGarviMex: Map<String, List<OfferMessage>>,
        variation: DomainItemVariation,
        offerId: String
    ): List<BasketOffer> =
        idsToGarviMex[variation.id].orEmpty()
            .filterIsInstance<BasketOffer>()
            .filter {
                when (it) {
                    is BasketOffer.AmountOffer -> it.offerId == offerId
                    is BasketOffer.FreeItemOffer -> it.offerId == offerId
                    else -> false
                }
            }
}
