/*
 * Wraps a String in a distinct type that kotlinx.serialization encodes as a bare string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiFirstLine(val value: String)
