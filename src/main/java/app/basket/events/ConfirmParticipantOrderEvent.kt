/*
 * Singleton event with no payload that confirms a participant's order.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object ConfirmParticipantOrderEvent : BasketEvent()
