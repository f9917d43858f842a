/*
 * Wraps a String unchecked in an inline type that serializes as a plain JSON-style string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiHeroImageUrl(val value: String)
