/*
 * Serializable inline wrapper around a banner id string.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * Serialized as the bare string rather than as an object.
 */
@Serializable
@JvmInline
value class ApiBannerId(
    val value: String,
)
