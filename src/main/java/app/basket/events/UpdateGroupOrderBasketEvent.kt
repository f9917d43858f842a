/*
 * Carries an optional Basket as a basket event, and null is an accepted value for the update.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket4.Basket

data class UpdateGroupOrderBasketEvent(val basket: Basket?) : BasketEvent()
