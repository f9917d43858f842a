/*
 * Defines the selector slot shared by every product view. MoreInfoBinder clears it before each
 * show and hides it otherwise.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem

interface SelectorView {
    fun clearSelector()
    fun showSelector(displayItemSelector: MenuListItem, clickListener: (MenuListItem) -> Unit)
    fun hideSelector()
}
