/*
 * Wraps an offer price integer, serialized as a bare JSON number rather than an object.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class ApiOfferPrice(val value: Int)
