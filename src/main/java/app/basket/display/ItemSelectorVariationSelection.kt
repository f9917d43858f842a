package app.basket.display

/**
 * Whether the basket takes this variation of the item selector: the one the customer has selected.
 */
val ItemSelectorVariation.isSelectable: Boolean
    get() = isSelected
