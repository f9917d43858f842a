/*
 * Serializable request body for paying a checkout, carrying the currency, integer total, payment
 * methods and return URL.
 */
package com.renvalio.checkout.api.model.request

import com.privomex.payments.api.data.model.PaymentMethodResponse
import kotlinx.serialization.Serializable

@Serializable
data class PayCheckoutRequestBody(
    val currency: String,
    val total: Int,
    val methods: List<PaymentMethodResponse>,
    val returnUrl: String
)
