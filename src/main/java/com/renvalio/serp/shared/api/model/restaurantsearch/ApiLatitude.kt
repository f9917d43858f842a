/*
 * Wraps a Double in a distinct inline type that serializes as a bare number.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiLatitude(val value: Double)
