package app.basket.events

/**
 * fromPreOrderDialog defaults to false, so callers outside the pre-order dialog can omit it.
 */
data class MoreRestaurantsEvent(val fromPreOrderDialog: Boolean = false) :
    BasketEvent()
