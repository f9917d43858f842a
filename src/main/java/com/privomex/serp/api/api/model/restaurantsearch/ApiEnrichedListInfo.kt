package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Extra details of an enriched list (a partner carousel), keyed by its layout id in the response.
 */
@Serializable
data class ApiEnrichedListInfo(
    val subtitle: ApiEnrichedListSubtitle? = null,
    val trackingId: ApiEnrichedListTrackingId? = null,
    val focusedProperties: List<String>? = null,
)
