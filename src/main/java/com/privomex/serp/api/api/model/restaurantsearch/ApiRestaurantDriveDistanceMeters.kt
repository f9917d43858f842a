/*
 * Wraps a Double, serialized as a plain number rather than an object.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable @JvmInline value class ApiRestaurantDriveDistanceMeters(val value: Double)
