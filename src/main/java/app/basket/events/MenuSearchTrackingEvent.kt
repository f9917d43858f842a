/*
 * Basket event for menu search tracking; its offerId may be null.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class MenuSearchTrackingEvent(val offerId: String?) : BasketEvent()
