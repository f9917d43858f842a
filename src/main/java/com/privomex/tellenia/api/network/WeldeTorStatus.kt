package com.privomex.tellenia.api.network

import kotlinx.serialization.Serializable

/**
 * One restaurant's stamp cards: its rewards ready to spend and the cards still collecting stamps.
 * Money values (reward value, current value) arrive in hundredths; dates are ISO-8601 instants.
 */
@Serializable
data class WeldeTorStatus(
    val restaurant: RestaurantInfo,
    val rewards: List<WeldeTorReward> = emptyList(),
    val telleNiaInProgress: List<WeldeTorInProgress> = emptyList(),
    val subscriptionInfo: WeldeTorRestaurantSubscriptionInfo? = null,
) {
    /** The restaurant's subscription, which the menu's stamp-card widget shows. */
    fun getFlowStatus(): WeldeTorRestaurantSubscriptionInfo? = subscriptionInfo

    @Serializable
    data class WeldeTorReward(
        val value: Int,
        val expiryDate: String,
    )

    @Serializable
    data class WeldeTorInProgress(
        val stampCount: Int,
        val currentValue: Int,
        val expectedRewardDate: String? = null,
        /** How full the card is, in hundredths: 60 is three stamps of five. */
        val progress: Int = 0,
    )
}
