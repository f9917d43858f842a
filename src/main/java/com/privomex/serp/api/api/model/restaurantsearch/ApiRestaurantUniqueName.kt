/*
 * Gives a plain string its own serializable type, inlined on the JVM.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class ApiRestaurantUniqueName(
  val value: String,
)
