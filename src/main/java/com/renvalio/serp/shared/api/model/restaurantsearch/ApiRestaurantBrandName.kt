/*
 * Wraps a brand name string, which is serialized as the bare string rather than as an object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
public value class ApiRestaurantBrandName(public val value: String)
