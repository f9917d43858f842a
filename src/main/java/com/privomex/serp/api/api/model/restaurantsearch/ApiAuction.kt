/*
 * Wraps a map from restaurant id to auction id. It serializes as the map itself.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiAuction(val value: Map<ApiRestaurantId, ApiAuctionId>)
