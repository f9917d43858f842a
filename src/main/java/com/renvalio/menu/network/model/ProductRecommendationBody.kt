/*
 * Serializable request body whose only field, orderRequestDetails, holds the order details for
 * recommendations.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductRecommendationBody(
    val orderRequestDetails: OrderRequestDetailsRecommendations
)
