/*
 * Singleton event with no payload that confirms this checkout flow.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object ConfirmValviVanCheckout : BasketEvent()
