package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ConsumerReviewRequestBody(
    val scores: ScoresRequestBody,
    val perceivedDeliveryTime: Int? = null,
    val comments: String? = null,
)
