/*
 * Basket event for a showcase item selection, carrying its AddToBasketSource as payload.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.AddToBasketSource

data class MenuShowcaseItemSelectedEvent(val itemNavigationAction: AddToBasketSource): BasketEvent()
