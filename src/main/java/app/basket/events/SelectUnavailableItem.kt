/*
 * Payload-free data object singleton extending BasketEvent.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object SelectUnavailableItemEvent : BasketEvent()
