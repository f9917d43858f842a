package app.placement

import functional.types.Option2

/** Rating information of a restaurant. */
data class RestaurantRating(
    val count: Option2<Int>,
    val starRating: Double
)
