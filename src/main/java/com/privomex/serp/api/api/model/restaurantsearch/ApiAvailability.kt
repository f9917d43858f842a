package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Delivery and collection each carry their own status.
 */
@Serializable
data class ApiAvailability(
    val delivery: ApiStatus,
    val collection: ApiStatus,
)
