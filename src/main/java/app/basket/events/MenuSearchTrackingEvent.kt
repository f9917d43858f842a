package app.basket.events

/**
 * offerId is nullable, so this event may carry no offer.
 */
data class MenuSearchTrackingEvent(val offerId: String?) : BasketEvent()
