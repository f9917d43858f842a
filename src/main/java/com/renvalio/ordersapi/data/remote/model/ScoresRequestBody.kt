package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ScoresRequestBody(
    val qualityRating: Float,
    val experienceRating: Float,
)
