/*
 * Serializable banner action with optional text and tracking info and a list of targets.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Decoding fails when targets is missing, since it has no default.
 */
@Serializable
public data class ApiBannerAction(
    val text: String? = null,
    val targets: List<ApiBannerActionTarget>,
    val trackingInfo: ApiBannerActionTrackingInfo? = null,
)
