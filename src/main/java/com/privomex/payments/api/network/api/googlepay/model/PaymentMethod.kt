/*
 * Describes one payment method as a type string, its card parameters and an optional tokenization
 * specification, mapped for both Gson and kotlinx.serialization.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethod(
    @field:SerializedName("type") val type: String,
    @field:SerializedName("parameters") val parameters: CardParameters,
    @field:SerializedName("tokenizationSpecification") val tokenizationSpecification: TokenizationSpecification?
)
