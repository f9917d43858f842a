/*
 * A selector modifier counts as selected when its quantity exceeds zero.
 */
package app.basket.display

val DisplayItemSelectorModifier.isSelected: Boolean
    get() = quantity > 0
