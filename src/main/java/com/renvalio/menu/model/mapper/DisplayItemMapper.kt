/*
 * Turns a DisplayItemSelectorItem into the DisplayItemSelectorButton shown for it. The line total
 * comes from BasketTotalCalculator and the qualified flag from
 * DisplayItemQualifiedResolver.isFullyQualified, while the edit and previous-qualification flags
 * are passed through from the caller.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayItemSelectorButton
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.isFreeItem

class DisplayItemMapper (
    private val displayItemSelectorPriceMapper: BasketTotalCalculator,
    private val displayItemQualifiedResolver: DisplayItemQualifiedResolver,
) {
    /**
     * An item counts as in edit mode whenever it already carries basket product ids, whatever
     * isEdited says.
     */
    fun mapDisplayItem(
        item: DisplayItemSelectorItem,
        isEdited: Boolean,
        isPreviouslyQualified: Boolean,
    ): DisplayItemSelectorButton = DisplayItemSelectorButton(
        totalPrice = displayItemSelectorPriceMapper.lineTotal(item),
        quantity = item.quantity,
        isQualified = displayItemQualifiedResolver.isFullyQualified(item),
        isPreviouslyQualified = isPreviouslyQualified,
        isInEditMode = item.basketProductIds.isNotEmpty(),
        isEdited = isEdited,
        isComplex = item.isComplex,
        isFreeItem = item.itemSelectorCaller.isFreeItem(),
        quantityRestrictionState = item.quantityRestrictionState,
    )
}
