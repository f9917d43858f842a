/*
 * Wraps a string so it can't be swapped for other string-backed fields.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable @JvmInline value class ApiRestaurantId(val value: String)
