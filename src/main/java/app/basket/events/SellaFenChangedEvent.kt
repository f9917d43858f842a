/*
 * Basket event holding the current customer notes and a nullable replacement value for them.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class SellaFenChangedEvent(
    val customerNotes: String,
    val newCustomerNotes: String?,
) : BasketEvent()
