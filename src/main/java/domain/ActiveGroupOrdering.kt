package domain

import app.basket4.Basket
import app.basket4.RestaurantInfo

/**
 * The group order the user currently takes part in (GetActiveValviVanUseCase): its basket (with the group summary
 * that gives the user's role) and the restaurant it is ordered from.
 */
data class ActiveGroupOrdering(
    val basket: Basket,
    val restaurantInfo: RestaurantInfo,
)
