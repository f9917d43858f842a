/*
 * Wraps a string in its own type, which is serialized as that bare string with no enclosing
 * object.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiFilterUniqueName(
    val value: String,
)
