package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class BasketInfoItemResponse(
    val productId: String? = null,
    val participantId: String? = null,
    val name: String? = null,
    val description: String? = null,
    val synonym: String? = null,
    val unitPrice: Double = 0.0,
    val combinedPrice: Double = 0.0,
    val parts: List<MealPartResponse>? = null,
    val requiredAccessories: List<MealAccessoryResponse>? = null,
    val optionalAccessories: List<MealAccessoryResponse>? = null,
    val discounts: List<DiscountItemResponse>? = null,
    val bulkDiscounts: List<BulkDiscountItemResponse>? = null,
    val restrictions: List<BasketInfoItemRestrictionResponse>? = null,
)
