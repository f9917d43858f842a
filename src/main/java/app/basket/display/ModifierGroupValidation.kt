/*
 * True when minChoices is 0 or modifier quantities sum to at least it.
 */
package app.basket.display

fun DisplayItemSelectorModifierGroup.isMinChoicesSatisfied(): Boolean {
    return minChoices == 0 || modifiers.sumOf { it.quantity } >= minChoices
}
