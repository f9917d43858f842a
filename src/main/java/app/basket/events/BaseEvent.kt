package app.basket.events

/**
 * Sealed, so its subclasses must sit in this package and module.
 */
sealed class BaseEvent : BasketEvent()
