package app.placement

/** When delivery next opens, in the restaurant's local time. */
data class DeliveryOpeningTime(val value: RestaurantOpeningDateTimeLocal)
