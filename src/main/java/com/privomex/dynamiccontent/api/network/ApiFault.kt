/*
 * Serializable payload wrapped by ApiError; only traceId may be absent when decoding.
 */
package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.Serializable

@Serializable
data class ApiFault(
    val traceId: String? = null,
    val faultId: String,
    val errors: List<DynamicContentErrorDetail>
)
