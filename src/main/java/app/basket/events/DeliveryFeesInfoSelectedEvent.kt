/*
 * Payload-free basket event for selecting delivery fees info, declared as a data object.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object DeliveryFeesInfoSelectedEvent : BasketEvent()
