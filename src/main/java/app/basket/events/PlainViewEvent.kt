package app.basket.events

/**
 * Payload-free singleton, distinct by type from BareViewEvent and BasicViewEvent.
 */
object PlainViewEvent : BasketEvent()
