package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Key of a restaurant tag; its name and priority come from the response metadata.
 */
@Serializable
@JvmInline
value class ApiTagKey(val value: String)
