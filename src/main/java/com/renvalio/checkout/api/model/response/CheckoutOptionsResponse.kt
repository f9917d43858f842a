/*
 * Checkout options as decoded by kotlinx.serialization; currency, tipping and customer notes are
 * needed, while the other sections become null when absent.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "delivery" fills deliveryOptions.
 */
@Serializable
data class CheckoutOptionsResponse(
    val currency: String,
    val tipping: TippingGet,
    val customerNotes: CustomerNotes,
    val vouchers: Vouchers? = null,
    @SerialName("delivery") val deliveryOptions: DeliveryOptions? = null,
    val additionalProducts: AdditionalProducts? = null
)
