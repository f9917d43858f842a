/*
 * Decodes an order's route; with no defaults, every property must be present in the input or
 * decoding fails.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteResponse(
    val orderId: String,
    val isGroupedOrder: Boolean,
    val tenant: String,
    val orderRouteActivities: List<OrderRouteActivityResponse>
)
