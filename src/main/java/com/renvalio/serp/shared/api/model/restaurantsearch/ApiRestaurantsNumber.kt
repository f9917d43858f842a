/*
 * Wraps an Int that serializes as a bare number, not an object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class ApiRestaurantsNumber(
    public val value: Int,
)
