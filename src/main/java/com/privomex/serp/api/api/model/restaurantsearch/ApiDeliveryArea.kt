/*
 * Wraps one string in an inline class that is encoded as the plain string value.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import annotation.TypeMarker
import kotlinx.serialization.Serializable

@Serializable
@TypeMarker
@JvmInline
value class ApiDeliveryArea(val value: String)
