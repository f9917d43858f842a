/*
 * BasketEvent carrying the restaurant name and service type, both as plain strings.
 */
package app.basket.events


import app.basket.event.BasketEvent
public data class ReorderShowServiceTypeErrorEvent(
    val restaurantName: String,
    val serviceType: String,
) : BasketEvent()
