package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class EstimatedCompletionInMinutesResponse(
    val min: Int = 0,
    val max: Int = 0,
)
