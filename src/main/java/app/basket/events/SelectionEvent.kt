/*
 * Basket item event carrying the MenuListItem that the selection applies to.
 */
package app.basket.events

import app.basket.display.MenuListItem

data class SelectionEvent(val selectionItem: MenuListItem) : BasketItemEvent()
