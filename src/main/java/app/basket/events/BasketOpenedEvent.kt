package app.basket.events

/**
 * Plain object with no payload; every basket open reuses this one instance.
 */
object BasketOpenedEvent : BasketEvent()
