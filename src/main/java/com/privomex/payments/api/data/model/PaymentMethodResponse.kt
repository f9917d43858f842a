/*
 * Serializable model of one payment method; fee defaults to zero and additional data to null when
 * the input omits them.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodResponse(
    val type: String,
    val amount: Int,
    val fee: Int = 0,
    val additionalData: PaymentMethodAdditionalDataResponse? = null,
)
