/*
 * Maps each restaurant id to that restaurant's offers, so there is at most one entry per id.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiOffers(
    val restaurants: Map<ApiRestaurantId, ApiRestaurantOffers>,
)
