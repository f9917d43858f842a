package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiPromotedPlacement(
    val restaurants: Map<ApiRestaurantId, ApiPromotedPlacementRestaurant> = emptyMap(),
    val filteredSearchPromotedLimit: Int = 0,
    val rankedIds: List<ApiRestaurantId> = emptyList(),
)

/**
 * promoted may be absent, which counts as not promoted.
 */
@Serializable
data class ApiPromotedPlacementRestaurant(
    val restaurantId: String,
    val defaultPromoted: Boolean,
    val promoted: Boolean? = null,
)
