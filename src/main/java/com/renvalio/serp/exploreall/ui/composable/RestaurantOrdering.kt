package com.renvalio.serp.exploreall.ui.composable

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * Keeps only the [restaurants] whose id is in [restaurantIds], ordered as in [restaurantIds].
 * Restaurants pinned to the top come first; of the others, those pinned to the bottom come last.
 */
fun filterAndSortRestaurants(
    restaurants: List<DisplayRestaurant>,
    restaurantIds: List<String>,
): List<DisplayRestaurant> {
    // Partition keeps order, so each group stays in restaurantIds order; a restaurant pinned both
    // top and bottom counts as top.
    return restaurants
        .filter { restaurantIds.contains(it.id.toString()) }
        .sortedBy { restaurantIds.indexOf(it.id.toString()) }
        .partition { it.isPinnedToTop }
        .let { (pinnedToTop, rest) ->
            rest.partition { it.isPinnedToBottom }
                .let { (pinnedToBottom, regular) -> pinnedToTop + regular + pinnedToBottom }
        }
}
