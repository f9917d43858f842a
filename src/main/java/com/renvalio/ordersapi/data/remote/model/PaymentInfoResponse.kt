/*
 * Holds payment details decoded by kotlinx.serialization, with absent fields taking their
 * defaults.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing totals, fees and taxes become default objects, missing lists stay null, and the
 * "payments" and "adjustments" keys fill the renamed properties.
 */
@Serializable
data class PaymentInfoResponse(
    val paidAt: String? = null,
    val currencyCode: String? = null,
    val totals: TotalsResponse = TotalsResponse(),
    @SerialName("payments") val paymentItems: List<PaymentItemResponse>? = null,
    val fees: FeesResponse = FeesResponse(),
    val taxes: TaxItemResponse = TaxItemResponse(),
    @SerialName("adjustments") val adjustment: List<PaymentAdjustmentResponse>? = null,
)
