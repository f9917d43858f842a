/*
 * Basket item event carrying the MenuListItem whose quantity is to be decreased.
 */
package app.basket.events

import app.basket.display.MenuListItem

data class QuantityDecreaseEvent(val selectionItem: MenuListItem) : BasketItemEvent()
