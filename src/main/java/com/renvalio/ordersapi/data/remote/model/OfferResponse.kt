/*
 * Describes one offer as decoded from JSON by kotlinx.serialization.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

/**
 * All fields except benefits are required when decoding; a missing benefits decodes as null.
 */
@Serializable
data class OfferResponse(
    val id: String,
    val offerType: String,
    val offerAmount: Double,
    val qualifyingValue: Double,
    val benefits: List<String>? = null,
)
