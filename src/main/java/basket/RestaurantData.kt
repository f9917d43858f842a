/*
 * Wraps a single basket-module restaurant in its own data class.
 */
package basket

import app.basket4.Restaurant as Restaurant2

data class RestaurantData(
    val restaurant: Restaurant2
)
