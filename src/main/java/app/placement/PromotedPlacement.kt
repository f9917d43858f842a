package app.placement

/**
 * Promoted placement model for the restaurant list.
 *
 * @property restaurants lookup map of restaurant ids and their promoted placement data
 * @property filteredSearchPromotedLimit limit of promoted restaurants in filtered search
 * @property rankedIds ranked partner ids
 * @property textSearchRestaurants restaurants for text search
 */
data class PromotedPlacement(
    val restaurants: Map<PartnerId2, PromotedPlacementRestaurant>,
    val filteredSearchPromotedLimit: Int,
    val rankedIds: List<PartnerId2>,
    val textSearchRestaurants: List<TextSearchRestaurant>,
)
