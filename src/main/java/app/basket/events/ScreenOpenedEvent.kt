/*
 * Singleton basket event with no payload, sent when the screen opens.
 */
package app.basket.events


import app.basket.event.BasketEvent
object ScreenOpenedEvent : BasketEvent()
