package app.menu.pricing

import app.basket.display.BasketOffer
import app.basket.display.DisplayInfo
import app.basket.display.OfferMessage
import app.basket.display.OfferTypes
import app.domain.DomainItem

/**
 * A variable-priced item's price under an offer that covers only some of its variations: the
 * lowest of its variations' prices, each taken from the variation's own item-level offer (free
 * items at zero) or, without one, its base price. An item without variations keeps its price.
 */
class GetPriceForComplexItem(
    private val getItemLevelDiscountsForVariation: GetItemLevelDiscountsForVariation,
    private val calculatePriceForVariation: CalculatePriceForVariation
) {

    fun calculateComplexPriceForDiscount(
        menuItem: DomainItem,
        discount: OfferTypes.Discount,
        idsToGarviMex: Map<String, List<OfferMessage>>
    ): Double = calculateComplexPriceForDisplayInfo(menuItem, discount, idsToGarviMex)

    fun calculateComplexPriceForDisplayInfo(
        menuItem: DomainItem,
        discount: DisplayInfo,
        idsToGarviMex: Map<String, List<OfferMessage>>
    ): Double =
        menuItem.variations.minOfOrNull { variation ->
            when (val offer = getItemLevelDiscountsForVariation
                .getDiscountsForVariation(idsToGarviMex, variation, discount.label).firstOrNull()) {
                is BasketOffer.FreeItemOffer -> 0.0
                is BasketOffer.AmountOffer -> calculatePriceForVariation.applyAmountOffer(offer, variation.basePrice)
                else -> variation.basePrice
            }
        } ?: menuItem.minPrice
}
