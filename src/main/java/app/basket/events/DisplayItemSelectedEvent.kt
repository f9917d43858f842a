/*
 * Basket event carrying the AddToBasketSource as the selected item's navigation action.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.AddToBasketSource

data class DisplayItemSelectedEvent(
    val itemNavigationAction: AddToBasketSource,
) : BasketEvent()
