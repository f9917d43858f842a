/*
 * Maps each restaurant id to its auction id, serialized as the bare map.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class ApiAuction(val value: Map<ApiRestaurantId, ApiAuctionId>)
