/*
 * Opens the notes screen for the given DisplayBasketItem.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayBasketItem

data class OpenNotesScreenEvent(val item: DisplayBasketItem) : BasketEvent()
