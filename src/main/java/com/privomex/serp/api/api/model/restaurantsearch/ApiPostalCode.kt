/*
 * Wraps a postal code string, serialized as the bare string rather than an object.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class ApiPostalCode(val value: String)
