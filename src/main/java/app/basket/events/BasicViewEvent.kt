/*
 * Payload-free basket event object; all uses share one instance and compare equal.
 */
package app.basket.events


import app.basket.event.BasketEvent
object BasicViewEvent : BasketEvent()
