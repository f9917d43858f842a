package app.basket.events

/**
 * A Set, so duplicate restaurant ids collapse, and an empty set is allowed.
 */
data class UpdateAllowedGridRestaurantsEvent(val allowSet: Set<String>) : BasketEvent()
