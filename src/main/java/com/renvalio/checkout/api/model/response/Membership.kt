package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A membership offered with the checkout options: its plan, the benefits it gives now and whether
 * it can be taken.
 */
@Serializable
data class Membership(
    val id: String,
    val plan: Plan,
    val benefits: List<PlanBenefit>? = null,
    val isAvailable: Boolean = false
)
