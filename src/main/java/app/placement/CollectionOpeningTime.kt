package app.placement

/** When collection next opens, in the restaurant's local time. */
data class CollectionOpeningTime(val value: RestaurantOpeningDateTimeLocal)
