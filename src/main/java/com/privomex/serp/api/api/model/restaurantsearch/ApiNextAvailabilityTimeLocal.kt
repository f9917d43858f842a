/*
 * Wraps a local next-availability time string, which kotlinx.serialization writes as a bare JSON
 * string.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class ApiNextAvailabilityTimeLocal(val value: String)
