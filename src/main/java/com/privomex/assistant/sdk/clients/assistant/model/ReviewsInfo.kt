package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class ReviewsInfo(
    val summary: String? = null,
    val tags: List<String> = emptyList(),
)
