package com.renvalio.menu.domain

import app.basket.display.DisplayInfo
import app.basket.display.OfferMessage
import app.domain.CategoryItemPrices
import app.domain.DiscountAmount
import app.domain.DomainItem
import app.domain.ItemAndCategoryGarviMex
import app.menu.pricing.MenuPriceCalculator

/**
 * Orchestrates the offer price calculation.
 *
 * ### Calculation Flow:
 * 1.  **Group Messages**: From all available offer messages, it keeps, per item, only the
 *     display messages that belong to the requested `offerId`.
 * 2.  **Filter Items**: It filters the list of all items down to those targeted by the offer.
 * 3.  **Index**: It creates maps of the relevant items, keyed by both their top-level `id` and
 *     their variations' ids.
 * 4.  **Calculate Prices**: It delegates the core computation to the price processor, passing in
 *     the prepared data sets.
 * 5.  **Build Final Result**: It converts the processor's output into a
 *     `Map<String, CategoryItemPrices>` holding each final price and, when discounted, the
 *     original price.
 */
class OfferPriceCalculator(
    private val processPrices: MenuPriceCalculator,
) {

    private fun groupMessagesByOffer(
        offerId: String,
        allMessages: ItemAndCategoryGarviMex,
    ): LinkedHashMap<String, List<OfferMessage>> =
        allMessages.itemIdToGarviMex
            .mapNotNull { (itemId, messages) ->
                val filteredForThisOfferId = messages
                    .filter { it is DisplayInfo && it.label == offerId }
                // Items without a display message for this offer are dropped, so the map keys are
                // exactly the items the offer involves.
                if (filteredForThisOfferId.isNotEmpty()) itemId to filteredForThisOfferId.toList() else null
            }
            .toMap(LinkedHashMap())

    private fun filterInvolvedItems(
        involvedItemIds: Set<String>,
        domainItems: List<DomainItem>,
    ): List<DomainItem> {
        return domainItems.filter { item ->
            item.id in involvedItemIds
        }
    }

    private fun buildPriceResults(
        calculatedPrices: Map<String, List<DiscountAmount>>,
        itemIdsToItems: Map<String, DomainItem>,
    ): Map<String, CategoryItemPrices> =
        calculatedPrices.mapValues { (itemId, discountAmounts) ->
            val originalPrice = discountAmounts.firstOrNull()
            // The first DiscountAmount is taken as the final price. The item's own price is
            // reported as the original only when strictly higher, e.g. 10.0 against 8.0. An equal
            // price gives null.
            if (originalPrice != null) {
                // Lookup is by top-level item id. An unmatched key falls back to 0.0, which yields
                // no original price for any non-negative final price.
                val originalPriceValue = itemIdsToItems[itemId]?.minPrice ?: 0.0
                CategoryItemPrices(
                    price = originalPrice.value,
                    priceBeforeDiscount = originalPriceValue.takeIf { it > originalPrice.value },
                )
            } else {
                // An empty amount list yields a final price of 0.0.
                CategoryItemPrices(0.0, priceBeforeDiscount = null)
            }
        }

    /**
     * Keys are variation ids. If two items share a variation id, the later item wins.
     */
    private fun indexItemsById(involvedItems: List<DomainItem>): Map<String, DomainItem> =
        buildMap {
            involvedItems.forEach { item ->
                item.variations.forEach { selection ->
                    put(selection.id, item)
                }
            }
        }

    /**
     * Calculates prices for a single offer.
     *
     * @param offerId The ID of the offer, used to filter the list of applicable items.
     * @param allMessages Offer messages from all offers.
     * @param domainItems The full list of all items available on the menu. The function will
     *   filter this list to find only the items relevant to the given `offerId`.
     * @return A map from each key of the processed prices to a [CategoryItemPrices] object
     *   containing the final price and, when discounted, the original price.
     */
    fun calculatePrices(
        offerId: String,
        allMessages: ItemAndCategoryGarviMex,
        domainItems: List<DomainItem>,
    ): Map<String, CategoryItemPrices> {
        val groupedPromotionalMessages = groupMessagesByOffer(offerId, allMessages)
        // No matching messages means the price processor is never called.
        if (groupedPromotionalMessages.isEmpty()) return emptyMap()

        val involvedItemIds = groupedPromotionalMessages.keys

        val involvedItems = filterInvolvedItems(involvedItemIds, domainItems)

        // associateBy keeps the last item when top-level ids repeat.
        val itemsByOrderId = involvedItems.associateBy { it.id }
        val itemsById = indexItemsById(involvedItems)

        val calculatedPrices = processPrices.calculatePrices(
            idsToGarviMex = groupedPromotionalMessages,
            variationsIdsToItems = itemsById,
            itemIdsToItems = itemsByOrderId,
        )

        return buildPriceResults(calculatedPrices, itemsByOrderId)
    }
}
