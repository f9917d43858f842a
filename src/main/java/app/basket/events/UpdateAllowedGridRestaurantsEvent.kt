/*
 * Carries the set of restaurant ids allowed in the grid; a Set keeps each id only once.
 */
package app.basket.events


import app.basket.event.BasketEvent
data class UpdateAllowedGridRestaurantsEvent(val allowSet: Set<String>) : BasketEvent()
