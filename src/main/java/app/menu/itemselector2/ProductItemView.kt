/*
 * Combines several view contracts into one product row view and adds selection, divider, naming
 * and item-click binding calls.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem

interface ProductItemView : InitialProductInfoView, SelectorView, ProductSummaryView, LabelView, LoadingView, ProductInfoSink {
    fun showSelected()
    fun hideOptions()
    fun showDivider()
    fun bindItem(item: MenuListItem, clickListener: (MenuListItem) -> kotlin.Unit)
    fun setSubtitle(name: String)
    fun setName(name: String)
}
