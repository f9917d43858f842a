/*
 * BasketEvent pairing the MenuItem2 to edit with its restaurant id.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.MenuItem2

public data class EditItemInLandingPageEvent(
    val item: MenuItem2,
    val restaurantId: String,
) : BasketEvent()
