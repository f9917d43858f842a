package app.basket.events

/**
 * Plain singleton, so equality checks compare references only.
 */
object ClosedBasketEvent : BasketEvent()
