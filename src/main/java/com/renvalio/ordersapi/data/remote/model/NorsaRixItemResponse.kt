package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class NorsaRixItemResponse(
    val id: String = "",
    val name: String = "",
    val synonym: String = "",
    val quantity: Int = 0,
    val price: Double = 0.0,
    val unitPrice: Double = 0.0,
    val accessories: List<MealAccessoryResponse> = emptyList(),
    val items: List<NorsaRixItemResponse>? = null,
    val participantId: String? = null,
    val customerNotes: String? = null,
)
