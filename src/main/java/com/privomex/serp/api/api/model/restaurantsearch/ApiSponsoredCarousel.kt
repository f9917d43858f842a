/*
 * Wraps a map from restaurant id to campaign id, encoded as a plain map and empty when the field
 * is absent.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiSponsoredCarousel(val value: Map<ApiRestaurantId, ApiRestaurantCampaignId> = emptyMap())
