/*
 * Pairs the campaign and auction identifiers of a sponsored placement; neither has a default, so
 * decoding fails when either is missing.
 */
package com.privomex.serp.api.api.model.textsearch

import com.privomex.serp.api.api.model.restaurantsearch.ApiAuctionId
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantCampaignId
import kotlinx.serialization.Serializable

@Serializable
public data class ApiTextSearchSponsored(
    val campaignId: ApiRestaurantCampaignId,
    val auctionId: ApiAuctionId,
)
