/*
 * Holds sponsored placements: restaurant-to-campaign ids for lists, plus optional carousels keyed
 * by layout id.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiSponsoredVertical(
    val lists: Map<ApiRestaurantId, ApiRestaurantCampaignId>,
    val carousels: Map<ApiLayoutId, ApiSponsoredCarousel>? = null
)
