/*
 * Wraps a layout's string id; it serializes as the bare string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ApiLayoutId(val value: String)
