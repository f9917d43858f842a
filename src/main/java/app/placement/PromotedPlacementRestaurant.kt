/*
 * Pairs a restaurant id with its defaultPromoted flag; PromotedPlacement keys these by id.
 */
package app.placement

data class PromotedPlacementRestaurant(
    val restaurantId: PartnerId2,
    val defaultPromoted: Boolean,
)
