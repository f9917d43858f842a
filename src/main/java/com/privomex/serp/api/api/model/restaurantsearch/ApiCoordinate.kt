package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * One coordinate of a location; serialized as a bare number.
 */
@Serializable
@JvmInline
value class ApiCoordinate(val value: Double)
