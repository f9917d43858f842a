package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/** Header image for restaurant. */
@Serializable
data class ApiHeaderImage(
    val urlTemplate: ApiUrlTemplate,
    val altText: ApiAltText? = null
)
