package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Encoded as the bare string; the wrapper only adds type safety.
 */
@Serializable
@JvmInline
value class ApiAuctionId(val value: String)
