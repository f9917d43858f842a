/*
 * Serializable indoor partner: missing name or metadata decode as null, and a missing isCapable
 * decodes as false.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class IndoorPartnerResponse(
    val name: String? = null,
    val isCapable: Boolean = false,
    val metadata: IndoorPartnerMetadataResponse? = null
)
