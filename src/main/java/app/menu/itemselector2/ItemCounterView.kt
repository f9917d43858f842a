/*
 * Counter, price and button calls that ItemPricePresenter makes for an item's add, update and
 * remove controls. The two counter calls take the quantity, a remove flag and the restriction
 * state; the presenter passes edit mode as the remove flag. isExpanded is queried to choose
 * between collapsing the row and hiding the remove button.
 */
package app.menu.itemselector2

import app.basket.display.QuantityRestrictionState
interface ItemCounterView {
    fun setCounter(counter: Int, isRemoveAvailable: Boolean, quantityRestrictionState: QuantityRestrictionState)
    fun showAddButton()
    fun setAddContentDescription(contentDescription: String)
    fun hideRemoveButton()
    fun showCounterWithRemove(counter: Int, isRemoveAvailable: Boolean, quantityRestrictionState: QuantityRestrictionState)
    fun isExpanded(): Boolean
    fun setRemoveContentDescription(contentDescription: String)
    fun setUpdateContentDescription(contentDescription: String)
    fun showUpdateButton()
    fun setAddButtonLabel(contentDescription: String)
    fun hideCounter()
    fun hideCounterRow()
    fun showCounterRow()
    fun showRemoveButton()
    fun setPrice(formattedPrice: String)
}
