package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class DiscountItemResponse(
    val discountName: String? = null,
    val discountAmount: Double = 0.0,
)
