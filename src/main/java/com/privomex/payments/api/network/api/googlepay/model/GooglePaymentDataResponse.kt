/*
 * Models the Google Pay response whose paymentMethodData carries the payer's chosen method.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under kotlinx, missing version keys decode as 0, but paymentMethodData must be present.
 */
@Serializable
data class GooglePaymentDataResponse(
    @SerializedName("apiVersion")
    @SerialName("apiVersion")
    val apiVersionMajor: Int = 0,
    @SerializedName("apiVersionMinor")
    val apiVersionMinor: Int = 0,
    @SerializedName("paymentMethodData")
    val paymentMethodData: PaymentMethodData,
)
