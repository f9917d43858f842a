/*
 * Describes one restaurant in text-search results together with its matched products.
 */
package com.privomex.serp.api.api.model.textsearch

import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantCampaignId
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantId
import kotlinx.serialization.Serializable

@Serializable
public data class ApiTextSearchRestaurant(
    val restaurantId: ApiRestaurantId,
    val isPromoted: Boolean? = null,
    val products: List<ApiTextSearchProduct>,
    val sponsored: ApiTextSearchSponsored? = null,
    val sponsoredCampaignId: ApiRestaurantCampaignId? = null,
)
