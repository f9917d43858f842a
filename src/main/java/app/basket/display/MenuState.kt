package app.basket.display

/** True when the variation is selected or is not displayable */
val ItemSelectorVariation.isSelectedOrHidden: Boolean
    get() = isSelected || !isDisplayable
