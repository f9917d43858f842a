/*
 * Holds sponsored placement data: a campaign id for each listed restaurant, sponsored carousels
 * keyed by layout id, and auction ids for the lists and carousels.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * When the field is missing from the input, lists decodes as an empty map but the other three
 * decode as null, so callers must handle null for those.
 */
@Serializable
data class ApiSponsoredVertical(
    val lists: Map<ApiRestaurantId, ApiRestaurantCampaignId> = emptyMap(),
    val carousels: Map<ApiLayoutId, ApiSponsoredCarousel>? = null,
    val listAuctionIds: Map<ApiRestaurantId, ApiAuctionId>? = null,
    val carouselAuctionIds: Map<ApiLayoutId, ApiCarouselAuctionIds>? = null,
)
