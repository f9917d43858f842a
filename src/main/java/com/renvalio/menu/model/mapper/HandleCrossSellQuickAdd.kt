/*
 * Routes a branded cross-sell edit event to one of two callbacks. With a matching catalog item it
 * calls the quick-add callback, and otherwise it calls the item selector. The quick-add path is
 * gated on a feature flag.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayItemVariation
import app.basket.display.MenuItem2
import app.basket.events.EditBrandedCrossSellItemInBasketEvent
import app.features.BrandedCrossSellQuickAddFlag

class HandleCrossSellQuickAdd(
    private val featureFlag: BrandedCrossSellQuickAddFlag,
) {
    private fun matchesVariation(
        event: EditBrandedCrossSellItemInBasketEvent,
        variation: DisplayItemVariation,
    ) = variation.id == event.productId

    suspend operator fun invoke(
        event: EditBrandedCrossSellItemInBasketEvent,
        displayItems: List<MenuItem2>,
        onQuickAdd: (MenuItem2.CatalogItem) -> Unit,
        onItemSelector: () -> Unit,
    ) {
        // Picks the first catalog item whose id equals the event's product or parent id, or that
        // has a variation whose id equals the product id; other menu item types are skipped.
        val item: MenuItem2.CatalogItem? = displayItems.filterIsInstance<MenuItem2.CatalogItem>()
            .find { (it.id == event.productId) || (it.id == event.parentId) || it.variations.any { variation -> matchesVariation(event, variation) } }
        when {
            // Complex items and unmatched events always open the selector, whatever the flag says.
            event.isComplexItem || item == null -> onItemSelector.invoke()
            featureFlag.isFeatureEnabledSafe() -> onQuickAdd.invoke(item)
            else -> onItemSelector.invoke()
        }
    }
}
