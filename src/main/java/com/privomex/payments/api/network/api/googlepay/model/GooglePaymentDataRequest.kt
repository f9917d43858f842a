/*
 * Models the Google Pay request body with API version, merchant, allowed payment methods and
 * transaction details, readable by both Gson and kotlinx.serialization.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both annotations rename fields whose Kotlin name differs from the JSON key; unannotated kotlinx
 * names already match.
 */
@Serializable
data class GooglePaymentDataRequest(
    @SerializedName("apiVersion") @SerialName("apiVersion") val apiVersionMajor: Int,
    @SerializedName("apiVersionMinor") val apiVersionMinor: Int,
    @SerializedName("merchantInfo") val merchantInfo: MerchantInfo?,
    @SerializedName("allowedPaymentMethods") @SerialName("allowedPaymentMethods") val paymentMethods: List<PaymentMethod>,
    @SerializedName("transactionInfo") val transactionInfo: TransactionInfo,
)
