/*
 * Payload-free data object basket event, equal only to itself.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object SafetyToCheckoutScreenEvent : BasketEvent()
