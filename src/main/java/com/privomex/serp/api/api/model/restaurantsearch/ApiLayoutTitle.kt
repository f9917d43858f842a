/*
 * Typed wrapper for a layout title, serialized as its bare string.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiLayoutTitle(val value: String)
