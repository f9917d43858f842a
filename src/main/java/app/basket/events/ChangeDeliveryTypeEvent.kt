package app.basket.events

/**
 * Stateless singleton; the type alone tells handlers what happened.
 */
data object ChangeDeliveryTypeEvent : BasketEvent()
