package com.privomex.assistant.sdk.clients.assistant.model

import kotlinx.serialization.Serializable

/** A recommended restaurant with the items picked from its menu. */
@Serializable
data class RetailerRecommendation(
    val retailerId: String = "",
    val name: String = "",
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
    /** The restaurant's seo name, which opens it (as a search result's retailer has it). */
    val uniqueName: String = "",
    // the recommendation message's search-result, collection and pre-order sections read these.
    val isSearchResult: Boolean = false,
    val isCollection: Boolean = false,
    val isPreorder: Boolean = false,
    // the recommendation samples set these delivery flags.
    val asapDelivery: Boolean = false,
    val contactlessDelivery: Boolean = false,
    val dineIn: Boolean = false,
) {
    val id: String get() = retailerId
}
