package com.renvalio.reorder.api.model

import kotlinx.serialization.Serializable

/**
 * Reorder response.
 */
@Serializable
data class ReorderResponse(
    val basketId: String,
    val menuId: String,
    val restaurantId: String,
    val restaurantSeoName: String,
    val serviceType: ServiceType,
    val basketState: ReorderBasketState,
    val unavailableProductIds: List<String>
)
