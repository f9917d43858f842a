/*
 * Serializable price with one required Int amount, the same shape as PlanPrice.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val amount: Int
)
