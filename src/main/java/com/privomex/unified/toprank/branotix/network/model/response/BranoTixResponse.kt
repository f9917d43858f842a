/*
 * Serializable body of the session call, holding a required, non-null session id.
 */
package com.privomex.unified.toprank.branotix.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class BranoTixResponse(
    val sessionId: String,
)
