/*
 * Represents either no free item chosen or one chosen FreeItemDomain.
 */
package app.basket.display

import app.freeitem.FreeItemDomain

sealed class FreeItemSelection {
    object NoFreeItemSelection: FreeItemSelection()

    data class SelectedFreeItem(val domainFreeItem: FreeItemDomain): FreeItemSelection()
}
