package com.renvalio.menu.model.mapper

import app.basket.display.ItemSelectorVariation
import app.freeitem.FreeItemDomain
import app.freeitem.hasMultipleFreeItems
import app.freeitem.hasSingleFreeItem

/**
 * Utility class for checking if item can be added for free in basket.
 * Handles various variations of offer items and the logic to determine
 * if an item can be added to basket for free.
 *
 */
class FreeItemChecker {
    /**
     * Multiple free items always allow it. A single free item needs a variation with modifier or
     * deal groups. Otherwise isComplexDefault decides.
     */
    fun shouldAllowFreeItem(
        isComplexDefault: Boolean,
        selectedVariation: ItemSelectorVariation?,
        domainFreeItem: FreeItemDomain,
    ): Boolean =
        when {
            domainFreeItem.hasMultipleFreeItems() -> true
            domainFreeItem.hasSingleFreeItem() -> hasSelectedVariation(isComplexDefault, selectedVariation)
            else -> isComplexDefault
        }

    private fun hasSelectedVariation(
        isComplexDefault: Boolean,
        selectedVariation: ItemSelectorVariation?,
    ): Boolean {
        // Without a selected variation, isComplexDefault decides.
        if (selectedVariation == null) return isComplexDefault
        return selectedVariation.modifierGroups.isNotEmpty() || selectedVariation.dealGroups.isNotEmpty()
    }
}
