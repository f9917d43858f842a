package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatusResponse(
    val orderId: String = "",
    val consumerId: String = "",
    val isForDelivery: Boolean = false,
    val restaurantName: String = "",
    @SerialName("status")
    val statusInfo: StatusInfoResponse = StatusInfoResponse(),
    val timestamp: String = "",
)
