package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class CuisineResponse(
    val cuisineId: String? = null,
    val cuisineName: String? = null,
)
