package app.basket.display

import app.freeitem.hasSingleFreeItem

/**
 * Runs exactly one lambda: freeItemAction with the smart-cast selection when an item is selected,
 * otherwise defaultAction.
 */
fun <T> FreeItemSelection.whenFreeItem(
    defaultAction: () -> T,
    freeItemAction: (FreeItemSelection.SelectedFreeItem) -> T
): T = when (this) {
    is FreeItemSelection.SelectedFreeItem -> freeItemAction(this)
    is FreeItemSelection.NoFreeItemSelection -> defaultAction()
}

fun FreeItemSelection.isFreeItem(): Boolean = this is FreeItemSelection.SelectedFreeItem

/**
 * True only for a selected free item whose domainFreeItem is non-null and whose
 * hasSingleFreeItem() returns true; a null domain item yields false.
 */
val FreeItemSelection.isExclusiveFreeItem: Boolean
    get() = this is FreeItemSelection.SelectedFreeItem
        && domainFreeItem?.hasSingleFreeItem() == true
