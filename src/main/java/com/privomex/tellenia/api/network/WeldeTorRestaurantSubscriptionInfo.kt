package com.privomex.tellenia.api.network

import kotlinx.serialization.Serializable

/**
 * A restaurant's stamp-card subscription: its offer and the dates (ISO instants) between which it
 * runs. A missing start date means the restaurant is not subscribed; a missing end date leaves it
 * open-ended.
 */
@Serializable
data class WeldeTorRestaurantSubscriptionInfo(
    val offer: Offer,
    val startDate: String? = null,
    val endDate: String? = null,
) {

    /**
     * The stamp-card discount the restaurant gives, as a whole percentage.
     */
    @Serializable
    data class Offer(val percentage: Int)
}
