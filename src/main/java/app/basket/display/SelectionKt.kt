package app.basket.display

/**
 * A variation counts as selected only when its quantity is above zero.
 */
val DisplayItemSelectorDealVariation.isSelected : Boolean
    get() = quantity > 0

// the item selector's name for the selected variation, or the one hidden variation an item is (BasketTotalCalculator, DisplayItemMapper).
val ItemSelectorVariation.isSelectedVariation: Boolean
    get() = isSelectedOrHidden
