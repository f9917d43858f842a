package app.basket.events

/**
 * Plain object with no payload; every emission is the same instance.
 */
object BareViewEvent : BasketEvent()
