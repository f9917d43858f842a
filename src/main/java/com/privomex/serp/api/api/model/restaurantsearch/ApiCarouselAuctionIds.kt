/*
 * Wraps a map from ApiRestaurantId to ApiAuctionId; as a serializable value class it is encoded as
 * the bare map and defaults to empty.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class ApiCarouselAuctionIds(
    val value: Map<ApiRestaurantId, ApiAuctionId> = emptyMap()
)
