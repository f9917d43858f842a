/*
 * Serializable offer data: only consumerSegment, offerId and offerType are non-null, and the menu
 * item list is kept privately and read through a non-null view.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OfferNotification(
    val campaignId: String?,
    val consumerSegment: String,
    val description: String?,
    val offerId: String,
    val offerType: String,
    val restaurantId: String?,
    val title: String?,
    val maximumRedemptions: Int?,
    val benefits: List<String>?,
    @SerialName("offerMenuItems") private val _offerMenuItems: List<OfferMenuItem>?,
) {
    /**
     * Returns an empty list when the decoded offerMenuItems value is null, so callers need no null
     * check.
     */
    val offerMenuItems: List<OfferMenuItem>
        get() = _offerMenuItems ?: emptyList()
}
