/*
 * Singleton event with no payload for the stadium-map dialog.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object StadiumMapDialogEvent : BasketEvent()
