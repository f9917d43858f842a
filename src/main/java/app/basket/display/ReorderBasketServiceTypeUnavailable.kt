package app.basket.display

/**
 * Represents when a reorder is not possible because the service type is unavailable for the restaurant.
 */
data class ReorderServiceTypeUnavailable(val restaurantName: String, val serviceType: String) : OfferContract
