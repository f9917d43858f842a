/*
 * Typed wrapper for a layout id, serialized as its bare string.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiLayoutId(val value: String)
