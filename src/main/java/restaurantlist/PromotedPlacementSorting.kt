package restaurantlist

import ellenor.PromotedPlacementData
import ellenor.PromotedRestaurant
import ellenor.RestaurantDishSearchData
import ellenor.RestaurantState
import ellenor.SortingState

/**
 * Places the promoted restaurants of a list that is already sorted and filtered, and marks which
 * ones count as promoted; a dish search keeps only the restaurants it found. With the placement
 * data disabled, the list keeps its order and each restaurant keeps its own flag.
 */
fun sortRestaurants(
    disablePromotedPlacementData: Boolean,
    items: List<RestaurantState>,
    config: PromotedPlacementData,
    promotedPlacementList: List<RestaurantDishSearchData>,
    stateType: SortingState
): List<PromotedRestaurant> {
    if (disablePromotedPlacementData) {
        // A dish search still keeps only the restaurants it found.
        val dishSearch = stateType == SortingState.DISH_SEARCH_APPLIED_DEFAULT_SORTING ||
            stateType == SortingState.DISH_SEARCH_APPLIED_NON_DEFAULT_SORTING
        val foundIds = promotedPlacementList.map { it.restaurantId }.toSet()
        return items.filter { !dishSearch || it.id in foundIds }.map { PromotedRestaurant(it.id, it.isPromoted) }
    }
    return when (stateType) {
        // Dish search: only the restaurants the dish search found stay, with its promotion flags; in
        // the default (best match) order they follow the dish search, otherwise the list's order.
        SortingState.DISH_SEARCH_APPLIED_DEFAULT_SORTING -> {
            val itemIds = items.map { it.id }.toSet()
            promotedPlacementList.filter { it.restaurantId in itemIds }.distinctBy { it.restaurantId }
                .map { PromotedRestaurant(it.restaurantId, it.isPromoted == true) }
        }
        SortingState.DISH_SEARCH_APPLIED_NON_DEFAULT_SORTING -> {
            items.mapNotNull { item ->
                promotedPlacementList.firstOrNull { it.restaurantId == item.id }?.let { PromotedRestaurant(item.id, it.isPromoted == true) }
            }
        }
        // Unfiltered list: each restaurant's default promotion from the placement data.
        SortingState.NO_FILTERS_APPLIED -> items.map {
            PromotedRestaurant(it.id, config.restaurants?.get(it.id)?.isPromoted ?: it.isPromoted)
        }
        // Filtered list in the default order: the open promotion candidates, in candidate order and
        // up to the limit, come first.
        SortingState.FILTERS_APPLIED_DEFAULT_SORTING -> {
            val openIds = items.filter { it.isOpen }.map { it.id }.toSet()
            val promotedIds = config.promotedCandidatesIds.orEmpty()
                .filter { it in openIds }
                .distinct()
                .take(config.promotedRestaurantsMaxNumber ?: 0)
            val promoted = promotedIds.map { PromotedRestaurant(it, true) }
            promoted + items.filter { it.id !in promotedIds }.map { PromotedRestaurant(it.id, false) }
        }
        // A sorting the user chose is kept as it is, with nothing promoted.
        SortingState.FILTERS_APPLIED_NON_DEFAULT_SORTING -> items.map { PromotedRestaurant(it.id, false) }
    }
}
