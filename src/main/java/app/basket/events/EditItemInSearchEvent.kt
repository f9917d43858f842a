/*
 * Asks to edit a MenuItem2 through search, scoped to a restaurant id.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.MenuItem2

data class EditItemInSearchEvent(
    val item: MenuItem2,
    val restaurantId: String
) : BasketEvent()
