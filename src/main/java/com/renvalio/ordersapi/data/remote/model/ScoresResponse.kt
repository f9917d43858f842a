package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ScoresResponse(
    val quality: Float = 0f,
    val delivery: Float = 0f,
)
