package com.privomex.payments.api.network.api.googlepay.model

import ji.c_2
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding needs both keys present.
 */
@Serializable
internal data class TokenizationSpecification(
    @field:c_2("type") val type: String,
    @field:c_2("parameters") val parameters: TokenizationSpecificationParameters
)
