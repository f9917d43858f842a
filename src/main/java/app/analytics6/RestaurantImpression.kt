/*
 * Immutable record of one restaurant shown at a given position in a list.
 */
package app.analytics6

data class RestaurantImpression(
    val indexInList: Int,
    val restaurantId: String,
    val restaurantName: String
)
