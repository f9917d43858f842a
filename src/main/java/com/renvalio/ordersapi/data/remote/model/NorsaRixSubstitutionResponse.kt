package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class NorsaRixSubstitutionResponse(
    val totalRefund: Double = 0.0,
    val substitutions: List<NorsaRixSubstitutionItemResponse> = emptyList(),
)
