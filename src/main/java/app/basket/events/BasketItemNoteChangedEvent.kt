/*
 * Carries a basket item's id together with its current and its edited customer notes.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class BasketItemNoteChangedEvent(
    val basketProductId: String,
    val customerNotes: String,
    val newCustomerNotes: String,
) : BasketEvent()
