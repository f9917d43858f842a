/*
 * Builds, for every id that has offers, a list of discounted prices to display, keyed by item id
 * or variation id. calculatePrices resolves each id to a DomainItem and hands the item's offers to
 * one of two parallel paths, chosen by a feature flag. The refactored path handles DisplayInfo
 * offers that pass a caller filter, and the other path handles OfferTypes.Discount offers. In both
 * paths each offer may add a whole-item DiscountAmount.Item under the id, plus per-variation
 * DiscountAmount.Variation entries under each variation id. Highlighted offers price variations
 * through the basket-offer lookup, and other offers apply the discount straight to each base
 * price. All entries go into one shared LinkedHashMap through MapListMerger.
 */
package app.menu.pricing

import app.basket.display.BasketOffer
import app.basket.display.DisplayInfo
import app.basket.display.OfferMessage
import app.basket.display.OfferTypes
import app.domain.DiscountAmount
import app.domain.DomainItem
import app.features.MenuOfferPriceEngineRefactoredFeature
import app.timing.TimerBroadcaster
import util.collections.MapListMerger

/**
 * Calculates item and variation prices after applied offers/discounts.
 * The feature flag selects between the refactored and the previous offer handling.
 */
class MenuPriceCalculator(
    private val calculatePriceForItem: CalculatePriceForItem,
    private val calculatePriceForVariation: CalculatePriceForVariation,
    private val getPriceForComplexItem: GetPriceForComplexItem,
    private val addOrUpdate: MapListMerger,
    private val getItemLevelDiscountsForVariation: GetItemLevelDiscountsForVariation,
    private val performanceLogger: TimerBroadcaster,
    private val menuOfferPriceEngineRefactorFeature: MenuOfferPriceEngineRefactoredFeature
) {
    companion object

    /**
     * Records the whole-item price for a Discount only when it is strictly below menuItem.minPrice;
     * the flag tells whether this offer leaves the variations at different prices.
     */
    private fun addDisplayItemDiscount(
        discountsById: LinkedHashMap<String, List<DiscountAmount>>,
        id: String, menuItem: DomainItem,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>,
        discount: OfferTypes.Discount
    ) {
        val itemPriceAfterDiscount =
            calculateItemPrice(menuItem, discount, idsToGarviMex)
        if (itemPriceAfterDiscount < menuItem.minPrice) {
            val hasMultiplePrices = getVariationPrices(
                menuItem,
                idsToGarviMex,
                discount.label
            ).hasMultiplePrices()

            addOrUpdate.addToListMap(
                discountsById,
                id,
                DiscountAmount.Item(itemPriceAfterDiscount, hasMultiplePrices)
            )
        }
    }

    /**
     * DisplayInfo counterpart of addDisplayItemDiscount: it prices through calculateDiscountPrice
     * and records an Item entry only when that price is strictly below menuItem.minPrice.
     */
    private fun addOfferDiscount(
        discountsById: LinkedHashMap<String, List<DiscountAmount>>,
        id: String, menuItem: DomainItem,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>,
        discount: DisplayInfo
    ) {
        val itemPriceAfterDiscount =
            calculateDiscountPrice(menuItem, discount, idsToGarviMex)
        if (itemPriceAfterDiscount < menuItem.minPrice) {
            val hasMultiplePrices = getVariationPrices(
                menuItem, idsToGarviMex,
                discount.label
            ).hasMultiplePrices()
            addOrUpdate.addToListMap(
                discountsById,
                id,
                DiscountAmount.Item(itemPriceAfterDiscount, hasMultiplePrices)
            )
        }
    }

    /**
     * Non-highlighted path: the discount is applied to each variation's base price, and the result
     * is stored under the variation id only if it is strictly lower, e.g. base 10.0 becoming 8.0
     * adds Variation(8.0), while an unchanged 10.0 adds nothing.
     */
    private fun addDisplayVariationDiscounts(
        discountsById: LinkedHashMap<String, List<DiscountAmount>>,
        menuItem: DomainItem,
        discount: OfferTypes.Discount
    ) {
        menuItem.variations.forEach { variation ->
            val variationPriceAfterDiscount =
                calculatePriceForItem.applyDiscount(
                    discount,
                    variation.basePrice
                )
            if (variationPriceAfterDiscount < variation.basePrice) {
                addOrUpdate.addToListMap(
                    discountsById, variation.id,
                    DiscountAmount.Variation(variationPriceAfterDiscount)
                )
            }
        }
    }

    /**
     * Same per-variation rule as addDisplayVariationDiscounts, but the price comes from
     * applyDisplayInfo on a DisplayInfo offer.
     */
    private fun addVariationDiscounts(
        discountsById: LinkedHashMap<String, List<DiscountAmount>>,
        menuItem: DomainItem, discount: DisplayInfo
    ) {
        menuItem.variations.forEach { variation ->
            val variationPriceAfterDiscount =
                calculatePriceForItem.applyDisplayInfo(
                    discount,
                    variation.basePrice
                )
            if (variationPriceAfterDiscount < variation.basePrice) {
                addOrUpdate.addToListMap(
                    discountsById, variation.id,
                    DiscountAmount.Variation(variationPriceAfterDiscount)
                )
            }
        }
    }

    /**
     * Highlighted legacy path: takes the first basket offer found for the variation under
     * discount.label and records it only when it is an AmountOffer. No comparison with the base
     * price is made here, and free-item offers add nothing.
     */
    private fun addDisplayOfferPrices(
        discountsById: LinkedHashMap<String, List<DiscountAmount>>,
        menuItem: DomainItem,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>,
        discount: OfferTypes.Discount
    ) {
        menuItem.variations.forEach { variation ->
            getItemLevelDiscountsForVariation.getDiscountsForVariation(
                idsToGarviMex,
                variation,
                discount.label
            ).firstOrNull()?.let {
                if (it is BasketOffer.AmountOffer) {
                    addOrUpdate.addToListMap(
                        discountsById, variation.id,
                        DiscountAmount.Variation(
                            calculatePriceForVariation.applyAmountOffer(
                                it,
                                variation.basePrice,
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Highlighted refactored path: a FreeItemOffer prices the variation at 0.0, an AmountOffer is
     * applied to the base price, and any other type keeps the base price. Because only a strictly
     * lower price is recorded, other types never produce an entry, e.g. a free item on base 4.5
     * adds Variation(0.0).
     */
    private fun addOfferPrices(
        discountsById: LinkedHashMap<String, List<DiscountAmount>>,
        menuItem: DomainItem,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>,
        discount: DisplayInfo
    ) {
        menuItem.variations.forEach { variation ->
            getItemLevelDiscountsForVariation.getDiscountsForVariation(
                idsToGarviMex,
                variation,
                discount.label
            ).firstOrNull()?.let {
                val variationPriceAfterOffer =
                    when (it) {
                        is BasketOffer.FreeItemOffer -> 0.0
                        is BasketOffer.AmountOffer -> {
                            calculatePriceForVariation.applyAmountOffer(
                                it,
                                variation.basePrice
                            )
                        }

                        else -> variation.basePrice
                    }
                if (variationPriceAfterOffer < variation.basePrice) {
                    addOrUpdate.addToListMap(
                        discountsById, variation.id,
                        DiscountAmount.Variation(variationPriceAfterOffer)
                    )
                }
            }
        }
    }

    /**
     * Legacy path: only OfferTypes.Discount offers are used. Every such offer adds its item-level
     * entry, and highlighted and non-highlighted offers differ only in how variation prices are
     * found.
     */
    private fun addDisplayOffers(
        discountsById: LinkedHashMap<String, List<DiscountAmount>>, menuItem: DomainItem,
        offers: List<OfferMessage>, id: String,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>
    ) {
        offers
            .filterIsInstance<OfferTypes.Discount>()
            .forEach { discount ->
                if (discount.isHighlighted) {
                    addDisplayItemDiscount(
                        discountsById, id, menuItem, idsToGarviMex,
                        discount
                    )
                    addDisplayOfferPrices(
                        discountsById, menuItem, idsToGarviMex,
                        discount
                    )
                } else {
                    addDisplayItemDiscount(
                        discountsById, id, menuItem, idsToGarviMex,
                        discount
                    )
                    addDisplayVariationDiscounts(discountsById, menuItem, discount)
                }
            }
    }

    /**
     * Refactored path: discountFilter runs before the DisplayInfo type filter, so a filter can
     * narrow the DisplayInfo set but cannot admit other types; the default keeps every
     * DisplayInfo.
     */
    private fun addFilteredOffers(
        discountsById: LinkedHashMap<String, List<DiscountAmount>>,
        menuItem: DomainItem, offers: List<OfferMessage>, id: String,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>,
        discountFilter: (OfferMessage) -> Boolean
    ) {
        offers
            .filter { discountFilter(it) }
            .filterIsInstance<DisplayInfo>()
            .forEach { discount ->
                if (discount.isHighlighted) {
                    addOfferDiscount(
                        discountsById, id, menuItem, idsToGarviMex,
                        discount
                    )
                    addOfferPrices(
                        discountsById, menuItem, idsToGarviMex,
                        discount
                    )
                } else {
                    addOfferDiscount(
                        discountsById, id, menuItem, idsToGarviMex,
                        discount
                    )
                    addVariationDiscounts(discountsById, menuItem, discount)
                }
            }
    }

    private fun calculateItemPrice(
        menuItem: DomainItem,
        discount: OfferTypes.Discount,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>
    ) = when {
        // Only a variable item under a highlighted discount is priced from its variations; a
        // non-highlighted discount on a variable item is applied to menuItem.minPrice as is.
        menuItem.hasVariablePrice && discount.isHighlighted -> {
            // Variable item - price depends on its variations
            getPriceForComplexItem.calculateComplexPriceForDiscount(
                menuItem, discount,
                idsToGarviMex
            )
        }

        else -> {
            // Simple product - apply directly
            calculatePriceForItem.applyDiscount(discount, menuItem.minPrice)
        }
    }

    /**
     * Same branching as calculateItemPrice: only a variable-price item under a highlighted offer
     * is priced from its variations; every other case applies the offer to menuItem.minPrice.
     */
    private fun calculateDiscountPrice(
        menuItem: DomainItem, discount: DisplayInfo,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>
    ) = when {
        menuItem.hasVariablePrice && (discount.isHighlighted) -> {
            // Variable item - price depends on its variations
            getPriceForComplexItem.calculateComplexPriceForDisplayInfo(
                menuItem, discount,
                idsToGarviMex
            )
        }

        else -> {
            // Simple product - apply directly
            calculatePriceForItem.applyDisplayInfo(discount, menuItem.minPrice)
        }
    }

    /**
     * Compares exact Double values after de-duplication: [5.0, 5.0] gives false, [5.0, 0.0] gives
     * true, and an empty list gives false.
     */
    private fun List<Double>.hasMultiplePrices(): Boolean {
        return toSet().size > 1
    }

    /**
     * Returns one price per variation, in variation order; a variation with no basket offer for
     * offerId, or with an unhandled offer type, keeps its base price.
     */
    private fun getVariationPrices(
        menuItem: DomainItem,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>,
        offerId: String
    ): List<Double> {
        return menuItem.variations.map { variation ->
            getItemLevelDiscountsForVariation.getDiscountsForVariation(idsToGarviMex, variation, offerId)
                .firstOrNull()?.let { appliedOffer ->
                        when (appliedOffer) {
                            is BasketOffer.FreeItemOffer -> 0.0
                            is BasketOffer.AmountOffer -> {
                                calculatePriceForVariation.applyAmountOffer(
                                    appliedOffer,
                                    variation.basePrice
                                )
                            }
                            else -> variation.basePrice
                        }
                    } ?: variation.basePrice
        }
    }

    /**
     * Calculates the discounted prices for every id in [idsToGarviMex].
     */
    fun calculatePrices(
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>,
        variationsIdsToItems: Map<String, DomainItem>,
        itemIdsToItems: Map<String, DomainItem>,
        discountFilter: (OfferMessage) -> Boolean = { it is DisplayInfo }
    ): Map<String, List<DiscountAmount>> {
        // Insertion order is kept, so ids appear in the order their first entry was added.
        val discountsById = LinkedHashMap<String, List<DiscountAmount>>()
        performanceLogger.cancelTimers("ProcessPricesTimer")
        // Iterates a snapshot of the entries in map order; the variation map is checked first, so
        // an id in both maps resolves to the variation's item, and an id in neither is skipped
        // with no entry.
        idsToGarviMex.toList().forEach { (id, offers) ->
            val menuItem = variationsIdsToItems[id] ?: itemIdsToItems[id]
            // Skip if no valid item found
            menuItem?.let {
                // The flag is read once per id rather than once per call.
                if (menuOfferPriceEngineRefactorFeature.isFeatureEnabled()) {
                    addFilteredOffers(
                        discountsById, it, offers, id,
                        idsToGarviMex, discountFilter
                    )
                } else {
                    addDisplayOffers(
                        discountsById, it, offers, id,
                        idsToGarviMex
                    )
                }
            }
        }
        performanceLogger.startTimers("ProcessPricesTimer")

        // Ids whose offers produced no qualifying price are absent from the result rather than
        // mapped to an empty list.
        return discountsById
    }
}
