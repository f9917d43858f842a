package app.basket.events

/**
 * Plain singleton, so every use refers to the same instance.
 */
object EmptyStateEvent : BasketEvent()
