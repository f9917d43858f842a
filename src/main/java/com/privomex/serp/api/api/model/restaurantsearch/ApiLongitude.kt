/*
 * Typed wrapper for a longitude, serialized as a plain double.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiLongitude(val value: Double)
