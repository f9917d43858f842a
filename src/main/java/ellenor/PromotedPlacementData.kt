/*
 * Holds promoted placement data per restaurant id; every field is nullable.
 */
package ellenor

data class PromotedPlacementData(
    val restaurants: Map<Long, RestaurantPromotedPlacementData>?,
    val promotedRestaurantsMaxNumber: Int?,
    val promotedCandidatesIds: List<Long>?
)
