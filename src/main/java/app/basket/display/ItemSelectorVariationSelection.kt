package app.basket.display

/**
 * Whether the basket takes this variation of the item selector: the one the customer has selected, or the
 * one hidden variation an item is.
 */
val ItemSelectorVariation.isSelectable: Boolean
    get() = isSelectedOrHidden
