/*
 * Wraps an Int as an inline value class, which kotlinx.serialization encodes as the bare number
 * rather than an object.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiRestaurantsNumber(val value: Int)
