package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/** Latitude coordinate. */
@Serializable
@JvmInline
value class ApiLatitude(val value: Double)
