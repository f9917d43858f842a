/*
 * Pairs a restaurant id with a promoted flag that may be null.
 */
package ellenor

data class RestaurantDishSearchData(
    val restaurantId: Long,
    val isPromoted: Boolean?
)
