/*
 * Serializable error body holding trace and fault ids and a list of error details; message may be
 * left out when decoding, since it has a default.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiFault(
    public val traceId: String,
    public val faultId: String,
    public val errors: List<ApiErrorDetails>,
    public val message: String = "",
)
