package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class BulkDiscountItemResponse(
    val name: String? = null,
    val amount: Double = 0.0,
    val productTypeId: String? = null,
)
