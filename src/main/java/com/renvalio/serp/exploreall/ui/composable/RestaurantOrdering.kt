package com.renvalio.serp.exploreall.ui.composable

import app.display2.DisplayRestaurant2

/**
 * Keeps only the [restaurants] whose id is in [restaurantIds], ordered as in [restaurantIds].
 * Restaurants pinned to the top come first; of the others, those pinned to the bottom come last.
 */
fun filterAndSortRestaurants(
    restaurants: List<DisplayRestaurant2>,
    restaurantIds: List<String>,
): List<DisplayRestaurant2> {
    // Partition keeps order, so each group stays in restaurantIds order; a restaurant pinned both
    // top and bottom counts as top.
    return restaurants
        .filter { restaurantIds.contains(it.id.value) }
        .sortedBy { restaurantIds.indexOf(it.id.value) }
        .partition { it.isPinnedToTop }
        .let { (pinnedToTop, rest) ->
            rest.partition { it.isPinnedToBottom }
                .let { (pinnedToBottom, regular) -> pinnedToTop + regular + pinnedToBottom }
        }
}
