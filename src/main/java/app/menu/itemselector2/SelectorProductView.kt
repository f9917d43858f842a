/*
 * Defines a selection-variant product view contract: parameterless selection callbacks,
 * single-selection and delete listener setters, total and count setters, and preformatted price
 * setters. These are layered on the shared initial-info, selector and icon-sink contracts.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem

interface SelectorProductView : InitialProductInfoView, SelectorView, ProductInfoSink {
    fun onFirstSelection()
    fun onJumpSelection()
    fun onQuitSelection()
    fun onQuerySelection()
    fun onLoadSelection()
    fun onNoneSelection()
    fun onInfoSelection()
    fun onBackSelection()
    fun onUnitSelection()
    fun onAltSelection()
    fun onKeySelection()
    fun onExtraSelection()
    fun onEditSelection()
    fun onDeleteSelection()
    fun onAddSelection()
    /**
     * The caller supplies the accessibility value as a ready-made string alongside the item and
     * its listener.
     */
    fun setSingleSelection(item: MenuListItem, singleSelectionAccessibilityValue: String, clickListener: (MenuListItem) -> Unit)
    fun setSelectionDeleteListener(item: MenuListItem, deleteClickListener: (MenuListItem) -> Unit)
    fun setSelectionTotal(quantity: Int)
    fun setSelectionCount(quantity: Int)
    fun setSelectionPrice(price: String)
    fun setSelectionOriginalPrice(price: String)
}
