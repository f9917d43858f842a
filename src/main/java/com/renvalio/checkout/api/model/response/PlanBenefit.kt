/*
 * Serializable plan benefit: type cannot be null, but the other three fields may be.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PlanBenefit(
    val displayText: String?,
    val restrictions: List<Restriction>?,
    val type: String,
    val additionalContent: AdditionalContent?
)
