/*
 * Payload-free singleton basket event; equality is identity because only one instance exists.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object ConsentAcceptedMenuEvent : BasketEvent()
