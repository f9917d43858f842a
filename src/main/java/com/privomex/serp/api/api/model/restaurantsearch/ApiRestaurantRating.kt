package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * A fallback star rating, when present, is shown instead of starRating and without the count.
 */
@Serializable
data class ApiRestaurantRating(
    val count: Int,
    val starRating: Double,
    val fallbackStarRating: Double? = null,
)
