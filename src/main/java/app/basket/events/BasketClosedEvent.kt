/*
 * A single stateless BasketEvent instance; as a plain object, its equality is by identity.
 */
package app.basket.events


import app.basket.event.BasketEvent
object BasketClosedEvent : BasketEvent()
