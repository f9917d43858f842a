package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryModelOptionResponse(
    val model: String,
    val fee: Price,
    val available: Boolean,
    val unavailabilityReason: String? = null
)
