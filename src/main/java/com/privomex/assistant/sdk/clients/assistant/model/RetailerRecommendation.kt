package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

/** A recommended restaurant with the items picked from its menu. */
@Serializable
data class RetailerRecommendation(
    val retailerId: String = "",
    val name: String = "",
    val uniqueName: String = "",
    val logoUrl: String = "",
    val imageUrl: String? = null,
    val rating: Double = 0.0,
    val numberOfRatings: Int = 0,
    val reviewCount: Int = numberOfRatings,
    val reviewsInfo: ReviewsInfo? = null,
    val cuisines: List<Cuisine> = emptyList(),
    val deals: List<Deal> = emptyList(),
    val items: List<RecommendedItem> = emptyList(),
    val deliveryCharge: Double? = null,
    val deliveryEta: DeliveryEtaMinutes? = null,
    val distanceLabel: String? = null,
) {
    val id: String get() = retailerId
}
