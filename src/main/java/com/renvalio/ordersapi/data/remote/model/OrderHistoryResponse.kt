package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Top-level response from the Orders History API.
 */
@Serializable
data class OrderHistoryResponse(
    val consumerId: String = "",
    val tenant: String = "",
    val orders: List<OrderResponse> = emptyList(),
    @SerialName("_pagination") val pagination: OrderHistoryPaginationResponse = OrderHistoryPaginationResponse(),
    val timestamp: String?,
)
