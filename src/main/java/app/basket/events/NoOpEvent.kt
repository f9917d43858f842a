package app.basket.events

/**
 * Plain object, not data object, so toString prints the class name with a hash.
 */
object NoOpEvent : BasketEvent()
