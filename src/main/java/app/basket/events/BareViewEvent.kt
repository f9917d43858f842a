/*
 * Basket event singleton with no payload, so every send reuses one instance.
 */
package app.basket.events


import app.basket.event.BasketEvent
object BareViewEvent : BasketEvent()
