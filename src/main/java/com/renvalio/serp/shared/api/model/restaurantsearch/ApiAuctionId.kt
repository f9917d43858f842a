/*
 * Auction identifier, serialized as the plain string rather than an object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class ApiAuctionId(val value: String)
