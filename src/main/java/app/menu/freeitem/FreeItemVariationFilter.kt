/*
 * Keeps only the free items whose product id matches a selected variation, and returns copies of
 * them marked as selected.
 */
package app.menu.freeitem

import app.basket.display.ItemSelectorVariation
import app.freeitem.FreeItemDomain

class FreeItemVariationFilter {

    fun filterFreeItems(
        freeItems: List<FreeItemDomain.FreeItem>,
        variations: List<ItemSelectorVariation>
    ): List<FreeItemDomain.FreeItem> {

        // Keyed by id so that each free item is checked with a map lookup; if ids repeat, the last
        // variation wins.
        val selectedVariationsMap = variations
            .filter { it.isSelected }
            .associateBy { it.id }

        return freeItems
            .filter { freeItem ->

                selectedVariationsMap.containsKey(freeItem.productId)
            }
            .map { freeItem ->
                freeItem.copy(
                    isSelected = true
                )
            }
    }
}
