/*
 * Wraps an offer id string; as a serializable value class it is encoded as the plain string.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class ApiCatalogueItemOfferId(
    val value: String
)
