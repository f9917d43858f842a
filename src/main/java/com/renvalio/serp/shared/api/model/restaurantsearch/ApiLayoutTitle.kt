/*
 * Wraps a layout title string, serialized as the bare string itself.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class ApiLayoutTitle(val value: String)
