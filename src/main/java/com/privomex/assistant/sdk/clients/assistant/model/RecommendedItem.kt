package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

/** A menu item the assistant recommends; discountedPrice is set only while an offer applies. */
@Serializable
data class RecommendedItem(
    val id: String = "",
    val name: String = "",
    val price: Double = 0.0,
    val imageUrl: String? = null,
    val isAvailable: Boolean = true,
    val description: String? = null,
    val discountedPrice: Double? = null,
    val energy: String? = null,
    val dietaryTags: List<String> = emptyList(),
)
