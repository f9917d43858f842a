/*
 * A basket event with a fromPreOrderDialog flag, which is false unless the caller passes true.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class MoreRestaurantsEvent(val fromPreOrderDialog: Boolean = false) :
    BasketEvent()
