/*
 * Serializable banner action target: a required type and an optional value.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiBannerActionTarget(
    val type: BannerActionTargetType,
    val value: String? = null,
)
