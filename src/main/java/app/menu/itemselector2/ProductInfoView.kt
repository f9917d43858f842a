/*
 * Defines the view that the Modifier binder drives: paired state callbacks, preformatted price
 * slots, name or title display and a click-listener setter, on top of the shared contracts.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem

interface ProductInfoView : InitialProductInfoView, SelectorView, ProductInfoSink {
    fun onAddInfo()
    fun onBackInfo()
    fun onEditInfo()
    fun onDeleteInfo()
    fun setInfoPrice(price: String)
    fun setInfoOriginalPrice(price: String)
    fun onQuitInfo()
    fun onNoneInfo()
    fun showInfoName(name: String)
    fun showInfoTitle(name: String)
    fun setInfoClickListener(item: MenuListItem, clickListener: (MenuListItem) -> Unit)

}
