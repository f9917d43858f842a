/*
 * Wraps a String that serializes as a bare string, not an object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class ApiRestaurantUniqueName(
    public val value: String
)
