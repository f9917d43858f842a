package com.privomex.tellenia.api.network

import kotlinx.serialization.Serializable

/**
 * The stamp-card answer for one restaurant's menu (WeldeTorStatusRepository.getWeldeTorRestaurantData):
 * the restaurant's stamp-card subscription, when it has one.
 */
@Serializable
data class WeldeTorRestaurantData(
    val subscriptionInfo: WeldeTorRestaurantSubscriptionInfo? = null,
) {
    /** The restaurant's subscription, which the menu's stamp-card widget shows. */
    fun getFlowStatus(): WeldeTorRestaurantSubscriptionInfo? = subscriptionInfo
}
