/*
 * Serializable holder of status and etaUtc, both required and kept as unparsed strings.
 */
package com.privomex.purchase.status.api.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackingResponse(
    val status: String,
    val etaUtc: String,
)
