package app.basket.events

/**
 * Singleton with no payload; equality is identity, since only one instance exists.
 */
object ScreenDismissedEvent : BasketEvent()
