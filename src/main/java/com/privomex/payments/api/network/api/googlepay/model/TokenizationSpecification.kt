/*
 * Pairs a tokenization type with its parameters; neither has a default, so kotlinx.serialization
 * decoding needs both keys present.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TokenizationSpecification(
    @field:SerializedName("type") val type: String,
    @field:SerializedName("parameters") val parameters: TokenizationSpecificationParameters
)
