package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Serialized as the bare string.
 */
@Serializable
@JvmInline
value class ApiCity(val value: String)
