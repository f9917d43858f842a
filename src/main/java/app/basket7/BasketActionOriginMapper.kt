/*
 * Adds caller-known flags to item-selector tracking actions. For product-details items,
 * ItemSelector2 and ItemSelectorRemove actions get isProductDetailsItem set. Destination
 * ItemSelector2 actions get the caller's isComplexItem. All other actions are returned unchanged.
 */
package app.basket7

import app.tracking.menu.ItemAction

class BasketActionOriginMapper {

    /**
     * Adjusts the action origin tracking for item selector related actions.
     */
    fun adjustTracking(
        isProductDetailsItem: Boolean,
        isComplexItem: Boolean,
        basketActionOriginTracking: ItemAction,
    ): ItemAction {
        // The first matching branch wins. A product-details ItemSelector2 that is also a
        // destination gets only the product-details flag, never isComplexItem.
        return when {
            isProductDetailsItem && basketActionOriginTracking is ItemAction.ItemSelector2 ->
                basketActionOriginTracking.copy(isProductDetailsItem = true)

            isProductDetailsItem && basketActionOriginTracking is ItemAction.ItemSelectorRemove ->
                basketActionOriginTracking.copy(isProductDetailsItem = true)

            basketActionOriginTracking is ItemAction.ItemSelector2 &&
                    basketActionOriginTracking.isDestinationItem ->
                basketActionOriginTracking.copy(isComplexItem = isComplexItem)

            else -> basketActionOriginTracking
        }
    }
}
