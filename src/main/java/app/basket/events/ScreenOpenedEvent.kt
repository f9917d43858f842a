package app.basket.events

/**
 * Plain object, not data object, so its default toString includes an identity hash.
 */
object ScreenOpenedEvent : BasketEvent()
