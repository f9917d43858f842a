package app.basket.events

/**
 * Plain object singleton: every emission is one shared instance, without payload.
 */
object NoOpMenuEvent : BasketEvent()
