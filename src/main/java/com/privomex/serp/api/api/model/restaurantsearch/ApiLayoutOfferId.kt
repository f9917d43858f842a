/*
 * Typed wrapper for a layout offer id, serialized as its bare string.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiLayoutOfferId(val value: String)
