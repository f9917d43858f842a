/*
 * Serializable partner metadata holding an optional map uri, which is null when absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class IndoorPartnerMetadataResponse(
    val mapUri: String? = null
)
