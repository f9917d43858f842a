/*
 * Serializable checkout request body: currency, integer total, payment method list and return URL.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PayCheckoutRequestBody(
    val currency: String,
    val total: Int,
    val methods: List<PaymentMethodResponse>,
    val returnUrl: String,
)
