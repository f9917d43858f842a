package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutLocation(
    val address: Address? = null,
    val geolocation: CheckoutGeolocation? = null
)
