package app.basket.events

/**
 * Payload-free BasketEvent singleton; handlers match it by type, not contents.
 */
object BasicViewEvent : BasketEvent()
