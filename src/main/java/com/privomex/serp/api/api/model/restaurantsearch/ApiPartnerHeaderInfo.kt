/*
 * Carries a partner's header images as a list, in the same order as the JSON array.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiPartnerHeaderInfo(
    val headerImages: List<ApiHeaderImage>,
)
