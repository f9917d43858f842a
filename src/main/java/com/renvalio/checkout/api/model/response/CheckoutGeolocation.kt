package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutGeolocation(
    val latitude: Double,
    val longitude: Double
)
