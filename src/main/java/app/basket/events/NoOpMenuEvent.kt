/*
 * Payload-free singleton basket event; as a plain object rather than a data object, its toString
 * is the default one.
 */
package app.basket.events


import app.basket.event.BasketEvent
object NoOpMenuEvent : BasketEvent()
