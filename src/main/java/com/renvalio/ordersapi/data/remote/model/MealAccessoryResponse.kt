package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class MealAccessoryResponse(
    val accessoryId: String? = null,
    val name: String? = null,
    val unitPrice: Double = 0.0,
    val quantity: Int = 0,
)
