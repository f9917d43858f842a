/*
 * Payload-free plain object singleton extending BasketEvent.
 */
package app.basket.events


import app.basket.event.BasketEvent
object EmptyStateEvent : BasketEvent()
