/*
 * Serializable plan price with one whole-number amount, which has no default and so is required.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PlanPrice(
    val amount: Int
)
