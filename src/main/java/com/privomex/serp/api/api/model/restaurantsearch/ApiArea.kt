/*
 * Wraps an area string. It serializes as the plain string value.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiArea(val value: String)
