/*
 * Payload-free basket event for selecting service fees info, declared as data object.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object ServiceFeesInfoSelectedEvent : BasketEvent()
