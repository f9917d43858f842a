/*
 * Wraps a string in its own type that serializes as a bare JSON string.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable @JvmInline value class ApiRestaurantBannerUrl(val value: String)
