/*
 * Holds the restaurant list navigation route string and a separate display name.
 */
package app.navigation.destinations

data object RestaurantListRoute {
    val route: String = "restaurant_list"

    override fun toString(): String = "RestaurantList"
}
