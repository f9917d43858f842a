/*
 * Pairs a tokenization type with its token, which stays null when the token key is absent.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodTokenizationData(
    @field:SerializedName("type") val type: String = "",
    @field:SerializedName("token") val token: String? = null
)
