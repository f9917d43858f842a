package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DiscountsResponse(
    val bulkDiscount: Double? = null,
    val restaurantDiscount: Double? = null,
)
