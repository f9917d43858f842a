package app.basket4

import ji.c_2

/**
 * restaurantInfo is non-nullable, so a Restaurant always carries a name and seoName.
 */
@Suppress("PropertyName", "unused")
data class Restaurant(
    @c_2("RestaurantId")
    val restaurantId: String,
    @c_2("RestaurantInfo")
    val restaurantInfo: RestaurantInfo,
)
