package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentItemResponse(
    val paymentMethod: PaymentMethodResponse = PaymentMethodResponse.NONE,
    val paymentType: String = "",
    val displayName: String? = null,
    val value: Double = 0.0,
    val fee: Double = 0.0,
    val cardType: String? = null,
    val lastCardDigits: String? = null,
    val creditCardHandler: String? = null,
    val transactionReference: String? = null,
    val deferredFee: Double = 0.0,
    val voucherCode: String? = null,
)
