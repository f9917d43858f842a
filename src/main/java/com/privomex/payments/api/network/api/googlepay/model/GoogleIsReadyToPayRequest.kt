package com.privomex.payments.api.network.api.googlepay.model

import ji.c_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * apiVersionMajor is written under the key "apiVersion". Renaming the property leaves the JSON key
 * unchanged.
 */
@Serializable
internal data class GoogleIsReadyToPayRequest(
    @SerialName("apiVersion") @field:c_2("apiVersion") val apiVersionMajor: Int,
    @SerialName("apiVersionMinor") @field:c_2("apiVersionMinor") val apiVersionMinor: Int,
    @SerialName("allowedPaymentMethods") @field:c_2("allowedPaymentMethods") val paymentMethods: List<PaymentMethod>,
)
