/*
 * Immutable BasketItemEvent carrying the selected MenuListItem; equality compares that item.
 */
package app.basket.events

import app.basket.display.MenuListItem

data class GoToProductInfoEvent(val displayItemSelector: MenuListItem) : BasketItemEvent()
