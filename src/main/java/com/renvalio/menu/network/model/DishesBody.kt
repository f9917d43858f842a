package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

/**
 * Request body of the menu's dish carousels (RecommendationsService.getDishItems / getDishItemsNew).
 */
@Serializable
data class DishesBody(
    val orderId: String,
    val orderRequestDetails: DishesOrderRequestDetails,
)

@Serializable
data class DishesOrderRequestDetails(
    val orderedForTime: String,
    val day: String,
    val serviceType: String,
)
