package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderRouteActivityResponse(
    val eventType: String = "",
    val index: Int = 0,
    val isEventForRequestedOrder: Boolean = false,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
