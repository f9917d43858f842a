/*
 * Basket event with no payload; as a data object it has exactly one instance.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object ReachedQuantityRestrictionEvent : BasketEvent()
