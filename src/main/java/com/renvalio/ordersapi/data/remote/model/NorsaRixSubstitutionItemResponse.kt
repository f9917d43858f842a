package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class NorsaRixSubstitutionItemResponse(
    val added: List<NorsaRixItemResponse> = emptyList(),
    val removed: List<NorsaRixItemResponse> = emptyList(),
)
