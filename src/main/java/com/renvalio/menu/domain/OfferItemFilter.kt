package com.renvalio.menu.domain

import androidx.compose.runtime.internal.StabilityInferred
import app.basket4.Basket
import com.renvalio.menu.network.model.OfferNotification
import app.basket.display.DisplayItems
import app.basket.display.MenuItem2
import app.domain.DomainMenu
import app.menu.OfferNotifications

@StabilityInferred(parameters = 1)
class OfferItemFilter {

    /** Maps each variation id of a restaurant item to that item's id. */
    private fun buildDiscountItemMap(items: List<MenuItem2>): Map<String, String> {
        val map = mutableMapOf<String, String>()
        items.filterIsInstance<MenuItem2.CatalogItem.RestaurantItem>().forEach { item ->
            item.variations.forEach { variation ->
                map[variation.id] = item.id
            }
        }
        // If two items share a variation id, the item visited last wins.
        return map.toMap()
    }

    data class Params(
        val offerId: String,
        val domainMenu: DomainMenu?,
        val displayItems: DisplayItems?,
        val offerNotifications: OfferNotifications?,
        val basket: Basket?
    )

    fun getOfferDisplayItems(offerParams: Params): List<MenuItem2> {
        val domainMenu = offerParams.domainMenu
        val displayItems = offerParams.displayItems
        val offerNotifications = offerParams.offerNotifications
        /**
         * A missing input, or an offer id not among the notifications, gives an empty list rather
         * than an error.
         */
        if (domainMenu != null && displayItems != null && offerNotifications != null) {
            val offer = offerNotifications.offerNotifications.firstOrNull {
                it.offerId == offerParams.offerId
            } ?: return emptyList<MenuItem2>()
            return filterDisplayItems(offer, domainMenu, displayItems)
        }
        return emptyList()
    }

    private fun filterDisplayItems(
        offer: OfferNotification,
        currentDomainMenu: DomainMenu,
        currentDisplayItems: DisplayItems
    ): List<MenuItem2> {
        val catalogCategoryIds = collectCategoryItemIds(offer, currentDomainMenu)
        val directProductIds = collectProductIds(offer, currentDisplayItems.items)
        val allDiscountedIds = catalogCategoryIds + directProductIds
        // The result keeps the display order. Ids from categories and products are merged into one
        // set, so an item matched by both appears once.
        return currentDisplayItems.items.filter { it.id in allDiscountedIds }
    }

    /** Resolves DiscountedItem Category entries to their item ids via the menu's categories. */
    private fun collectCategoryItemIds(offer: OfferNotification, menu: DomainMenu): Set<String> {
        val categoryMap = menu.categories.associateBy { it.id }
        // A category id not in the menu adds nothing.
        return offer.offerMenuItems
            .filter { it.menuItemType == "Category" && it.roleType == "DiscountedItem" }
            .flatMap { entry ->
                categoryMap[entry.id]?.itemIds ?: emptyList()
            }
            .toSet()
    }

    /**
     * Resolves DiscountedItem Product entries to display item ids.
     * First tries the discountItemMap (variation id → restaurant item id).
     * Falls back to matching display item ids, dropping the part before '-' when the rest is numeric.
     */
    private fun collectProductIds(offer: OfferNotification, allItems: List<MenuItem2>): Set<String> {
        val discountItemMap = buildDiscountItemMap(allItems)
        // Display items keyed by id, with the part before '-' dropped when the rest is numeric
        val displayIdMap = allItems.associateBy { item ->
            val idToCheck = item.id
            // For example, "abc-123" is keyed as "123", while "abc-def" and "123" are kept whole.
            // If two items end up with the same key, the last one wins.
            if (idToCheck.substringAfter('-', "").toLongOrNull() != null) idToCheck.substringAfter('-') else idToCheck
        }
        return offer.offerMenuItems
            .filter { it.menuItemType == "Product" && it.roleType == "DiscountedItem" }
            .mapNotNull { entry ->
                discountItemMap[entry.id]
                    ?: displayIdMap[entry.id.substringAfter('-', "").toLongOrNull()
                        ?.let { entry.id.substringAfter('-') } ?: entry.id]?.id
            }
            .toSet()
    }
}
