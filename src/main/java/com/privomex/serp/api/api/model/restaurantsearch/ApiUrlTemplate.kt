/*
 * Wraps a URL template string, which kotlinx serialization encodes as the plain string.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import annotation.TypeMarker
import kotlinx.serialization.Serializable

@TypeMarker
@Serializable
@JvmInline
value class ApiUrlTemplate(val value: String)
