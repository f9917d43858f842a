/*
 * Wraps a string and is stored on the JVM as the string itself.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable @JvmInline value class ApiRestaurantLogo(val value: String)
