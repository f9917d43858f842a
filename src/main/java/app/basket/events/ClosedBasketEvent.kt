/*
 * Payload-free plain object extending BasketEvent, so its toString is identity-based.
 */
package app.basket.events


import app.basket.event.BasketEvent
object ClosedBasketEvent : BasketEvent()
