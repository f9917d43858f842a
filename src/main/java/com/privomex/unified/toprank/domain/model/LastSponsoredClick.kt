/*
 * Holds the partner and campaign of a sponsored click, with separate flags for carousel and
 * text-search origin.
 */
package com.privomex.unified.toprank.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class LastSponsoredClick (
    val partnerId: PartnerId,
    val campaignId: CampaignSponsorId,
    val isFromCarousel: Boolean,
    val isFromTextSearch: Boolean
)
