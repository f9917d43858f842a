package app.basket.display

// True when any variation is selected or cannot be displayed.
fun DisplayItemSelectorItem.hasIssues(): Boolean = variations.any { it.isSelected || !it.isDisplayable }

/**
 * False for free items even when details are enabled and no modifiers exist.
 */
fun DisplayItemSelectorItem.isCheckoutReady(): Boolean =
    hasProductDetailsEnabled && !hasModifiersOrDealGroups && !itemSelectorCaller.isFreeItem()
