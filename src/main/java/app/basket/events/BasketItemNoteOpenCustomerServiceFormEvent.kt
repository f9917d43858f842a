/*
 * Asks to open the customer-service form for a basket item, keeping the ItemAction it came from
 * for tracking.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.tracking.menu.ItemAction

data class BasketItemNoteOpenCustomerServiceFormEvent(
    val basketProductId: String,
    val originTracking: ItemAction
) : BasketEvent()
