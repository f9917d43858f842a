/*
 * Wraps a string in a distinct type, encoded as the plain string value.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable @JvmInline value class ApiRestaurantBrandName(val value: String)
