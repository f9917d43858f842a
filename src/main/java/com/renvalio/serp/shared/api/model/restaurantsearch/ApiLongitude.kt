/*
 * Wraps a longitude value, serialized as the bare double itself.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class ApiLongitude(val value: Double)
