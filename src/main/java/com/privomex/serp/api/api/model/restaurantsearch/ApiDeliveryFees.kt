package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Delivery fees per restaurant; a restaurant missing from the map has no fee information.
 */
@Serializable
data class ApiDeliveryFees(
    val fees: Map<ApiRestaurantId, ApiDeliveryFee> = emptyMap(),
)

/**
 * Amounts are in minor units.
 */
@Serializable
data class ApiDeliveryFee(
    val minimumOrderValue: Int,
    val bands: List<ApiDeliveryFeeBand>,
)

@Serializable
data class ApiDeliveryFeeBand(
    val threshold: Int,
    val amount: Int,
)
