/*
 * Gives a String its own compile-time type, serialized as the plain string value.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiGroupName(val value: String)
