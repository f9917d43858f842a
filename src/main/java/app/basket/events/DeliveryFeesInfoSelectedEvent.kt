package app.basket.events

/**
 * Counterpart of ServiceFeesInfoSelectedEvent; a payload-free data object under BasketEvent.
 */
data object DeliveryFeesInfoSelectedEvent : BasketEvent()
