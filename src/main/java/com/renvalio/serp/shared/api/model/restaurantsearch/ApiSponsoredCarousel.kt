/*
 * Wraps a map from restaurant id to campaign id; as a serializable value class, it is encoded as
 * the bare map.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
internal value class ApiSponsoredCarousel(
    val value: Map<ApiRestaurantId, ApiRestaurantCampaignId>
)
