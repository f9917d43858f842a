/*
 * Basket event that carries a DisplayPlaceholder for the item to add.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayPlaceholder

internal data class AddItemToBasketEvent(
    val itemActions: DisplayPlaceholder
) : BasketEvent()
