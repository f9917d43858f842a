/*
 * Selector lifecycle calls inherited by ItemOfferView. Each of the two show calls takes the item
 * and a click callback that receives a MenuListItem.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem
import function.Lambda1

interface ItemSelectorHandler {
    fun hideItemSelector()
    fun showItemSelector(displayItemSelector: MenuListItem, clickListener: Lambda1<MenuListItem, Unit>)
    fun showItemSelectorDialog(displayItemSelector: MenuListItem, clickListener: Lambda1<MenuListItem, Unit>)
    fun resetItemSelector()
    fun updateItemSelector()
    fun dismissItemSelector()
}
