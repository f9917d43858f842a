/*
 * View contract that GenericItemBinder drives, typed to one product-details item subtype.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem

interface DataBindingView<T : MenuListItem.ProductDetailsItem> {
    fun bindData(data: T)
}
