package app.menu.itemselector2

import app.basket.display.MenuListItem

/**
 * Detail variant of the product view, built on the same initial-info, selector and icon-sink
 * contracts.
 */
interface ProductDetailView : InitialProductInfoView, SelectorView, ProductInfoSink {
    fun onHideDetail()
    fun onBackDetail()
    fun onEditDetail()
    fun onDeleteDetail()
    fun onQuitDetail()
    fun onNoneDetail()
    fun onAddDetail()
    fun setDetailPrice(price: String)
    fun setDetailOriginalPrice(price: String)
    fun setDetailDescription(description: String)
    fun setDetailClickListener(item: MenuListItem, clickListener: (MenuListItem) -> Unit)
    fun showDetailName(name: String)
    fun showDetailTitle(name: String)
}
