/*
 * Serializable tracking details for a banner action, with every field optional and null by
 * default.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiBannerActionTrackingInfo(
    val vertical: String? = null,
    val filters: List<String>? = null,
    val campaignName: String? = null,
)
