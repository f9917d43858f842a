/*
 * Stateless internal basket event with no payload and no overridden members.
 */
package app.basket.events


import app.basket.event.BasketEvent
internal object DismissedEvent : BasketEvent()
