package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class Recommendations(
    val retailerRecommendations: List<RetailerRecommendation> = emptyList(),
)
