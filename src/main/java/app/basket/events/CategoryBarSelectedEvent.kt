/*
 * Basket event naming the selected category bar by id, plus its entry point.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.EntryPoint

data class CategoryBarSelectedEvent(
    val id: String,
    val origin: EntryPoint
) : BasketEvent()
