/*
 * Typed wrapper for ApiFilter.displayName; inline value class, so JSON carries it as a plain
 * string.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiFilterName(
    val value: String,
)
