/*
 * Holds the same optional Basket payload, but is typed as a UiEventMarker rather than a
 * BasketEvent.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket4.Basket

data class UpdateGroupOrderBasketState(val basket: Basket?) : UiEventMarker
