/*
 * An inline wrapper around a single string that serializes as that bare string, not as an object.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import annotation.TypeMarker
import kotlinx.serialization.Serializable

@Serializable
@TypeMarker
@JvmInline
value class ApiCuisineUniqueName(val value: String)
