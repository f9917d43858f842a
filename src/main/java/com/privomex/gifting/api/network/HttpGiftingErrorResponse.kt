/*
 * Error body with fault and trace identifiers and a list of ApiError entries.
 */
package com.privomex.gifting.api.network

import kotlinx.serialization.Serializable

@Serializable
data class HttpGiftingErrorResponse(
    val faultId: String,
    val traceId: String,
    val errors: List<ApiError>
)
