/*
 * Area string from the restaurant search API, serialized as the plain string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
value class ApiArea(val value: String)
