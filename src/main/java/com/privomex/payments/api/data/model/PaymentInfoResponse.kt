/*
 * Serializable payment info: partner options, payment method list and integer total.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentInfoResponse(
    val options: PaymentOptionsPartnersResponse,
    val methods: List<PaymentMethodResponse>,
    val total: Int
)
