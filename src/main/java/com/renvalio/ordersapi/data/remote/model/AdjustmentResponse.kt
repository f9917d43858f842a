package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class AdjustmentResponse(
    val name: String = "",
    val adjustmentType: String = "",
    val description: String = "",
    val price: Double = 0.0,
)
