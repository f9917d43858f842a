package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/** Hero image URL. */
@Serializable
@JvmInline
value class ApiHeroImageUrl(val value: String)
