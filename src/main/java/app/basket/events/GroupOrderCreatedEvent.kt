/*
 * Signals that a group order was created; the basket may be null.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket4.Basket

data class GroupOrderCreatedEvent(
    val basket: Basket?
) : BasketEvent()
