/*
 * Carries the body of a Google Pay readiness check: an API version pair and the offered payment
 * methods.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property apiVersionMajor is written under the JSON key apiVersion, and paymentMethods under
 * allowedPaymentMethods.
 */
@Serializable
internal data class GoogleIsReadyToPayRequest(
    @SerialName("apiVersion") @field:SerializedName("apiVersion") val apiVersionMajor: Int,
    @SerialName("apiVersionMinor") @field:SerializedName("apiVersionMinor") val apiVersionMinor: Int,
    @SerialName("allowedPaymentMethods") @field:SerializedName("allowedPaymentMethods") val paymentMethods: List<PaymentMethod>,
)
