package app.basket.display

/**
 * A variation counts as selected only when its quantity is above zero.
 */
val DisplayItemSelectorDealVariation.isSelected : Boolean
    get() = quantity > 0
