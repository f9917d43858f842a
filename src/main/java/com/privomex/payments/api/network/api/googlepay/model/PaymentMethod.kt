package com.privomex.payments.api.network.api.googlepay.model

import ji.c_2
import kotlinx.serialization.Serializable

/**
 * Every property lacks a default; only tokenizationSpecification may hold null.
 */
@Serializable
internal data class PaymentMethod(
    @field:c_2("type") val type: String,
    @field:c_2("parameters") val parameters: CardParameters,
    @field:c_2("tokenizationSpecification") val tokenizationSpecification: TokenizationSpecification?
)
