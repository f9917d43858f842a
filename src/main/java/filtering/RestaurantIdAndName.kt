/*
 * Pairs a restaurant's id with its name.
 */
package filtering

data class RestaurantIdAndName(
    val id: String,
    val name: String,
)
