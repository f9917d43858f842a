/*
 * Describes a payment method's data: its type, description and card info, plus the tokenization
 * data that carries any token.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization, type, description and info fall back to defaults when absent, but
 * tokenizationData has no default and must be present.
 */
@Serializable
data class PaymentMethodData(
    @field:SerializedName("type") val type: String = "",
    @field:SerializedName("description") val description: String = "",
    @field:SerializedName("info") val info: CardInfo = CardInfo(),
    @field:SerializedName("tokenizationData") val tokenizationData: PaymentMethodTokenizationData
)
