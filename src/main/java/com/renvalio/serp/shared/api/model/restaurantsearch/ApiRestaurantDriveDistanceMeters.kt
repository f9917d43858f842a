/*
 * Wraps a drive distance as a Double, which is serialized as a bare number rather than as an
 * object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
public value class ApiRestaurantDriveDistanceMeters(public val value: Double)
