/*
 * Singleton basket event with no payload, sent when the screen is dismissed.
 */
package app.basket.events


import app.basket.event.BasketEvent
object ScreenDismissedEvent : BasketEvent()
