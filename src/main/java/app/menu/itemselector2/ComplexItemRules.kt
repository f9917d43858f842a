/*
 * Classifies a ModifierHeader by its minChoices and maxChoices into the categories the binders
 * branch on. The predicates overlap: minChoices 0 with maxChoices 5 is both hasNoSelections and
 * isOptionalMultiple.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem

fun MenuListItem.ModifierHeader.hasSelections(): Boolean {
    return minChoices > 0
}

fun MenuListItem.ModifierHeader.isMultiSelect(): Boolean {
    return minChoices > 1 && maxChoices > 1
}

fun MenuListItem.ModifierHeader.isSingleSelection(): Boolean {
    return minChoices == 1
}

fun MenuListItem.ModifierHeader.hasNoSelections(): Boolean {
    return minChoices == 0
}

fun MenuListItem.ModifierHeader.isOptionalMultiple(): Boolean {
    return minChoices == 0 && maxChoices > 1
}

fun MenuListItem.ModifierHeader.isMandatorySingle(): Boolean {
    return maxChoices == 1 && minChoices == 0
}
