package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class NorsaRixResponse(
    val items: List<NorsaRixItemResponse> = emptyList(),
    val unavailableItems: List<NorsaRixItemResponse> = emptyList(),
    val substitution: NorsaRixSubstitutionResponse? = null,
)
