/*
 * Serializable plan model: benefits and terms are required, while description, duration and price
 * may be null.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * Only subscription has a default, so by default input may omit it, whereas the other nullable
 * fields must appear, even as null.
 */
@Serializable
data class Plan(
    val benefits: List<PlanBenefit>,
    val description: String?,
    val duration: String?,
    val price: PlanPrice?,
    val subscription: Subscription? = null,
    val termsAndConditions: TermsAndConditions
)
